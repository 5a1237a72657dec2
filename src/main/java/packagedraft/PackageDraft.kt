package packagedraft

/**
 * A skill draft of four fields. [copyWith] is the copy that PackageScreenLambda2 calls in its
 * compiled form: a field whose bit is set in the mask keeps the draft's value, the others take
 * the value given (its second field takes a flag in one call and a profile in the other).
 */
class PackageDraft(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) {
    companion object {
        @JvmStatic
        fun copyWith(draft: PackageDraft, first: Any?, second: Any?, third: Any?, fourth: Any?, mask: Int): PackageDraft = PackageDraft(
            if (mask and 1 != 0) draft.first else first,
            if (mask and 2 != 0) draft.second else second,
            if (mask and 4 != 0) draft.third else third,
            if (mask and 8 != 0) draft.fourth else fourth,
        )
    }
}
