/*
 * Builds a static catalog of GGUF chat models in three tiers, low, mid and high, joined into one
 * list when the class is initialized. Each CategoryInfo holds a long value, a full path, a
 * repository, a file name, a display label and a tier tag. The list order puts low-tier entries
 * first and high-tier entries last.
 */
package llm.models;


import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ModelCatalog {
    /**
     * A new ArrayList copied from the joined tier lists, holding 2 + 4 + 3 = 9 entries.
     */
    public static final ArrayList models;

    static {
        // In every entry the second argument is the repository, a slash and the file name; for
        // example, "Qwen/Qwen3-4B-GGUF" plus "Qwen3-4B-Q4_K_M.gguf" gives
        // "Qwen/Qwen3-4B-GGUF/Qwen3-4B-Q4_K_M.gguf". Renaming a file therefore means editing both
        // strings.
        List low = CollectionsKt.listOf(
                new CategoryInfo(
                        807612416L,
                        "ggml-org/gemma-3-1b-it-GGUF/gemma-3-1b-it-Q4_K_M.gguf",
                        "ggml-org/gemma-3-1b-it-GGUF",
                        "gemma-3-1b-it-Q4_K_M.gguf",
                        "Gemma 3 1B (Q4_K_M)",
                        "low"
                ),
                new CategoryInfo(
                        362387456L,
                        "Qwen/Qwen2.5-0.5B-Instruct-GGUF/qwen2.5-0.5b-instruct-q4_k_m.gguf",
                        "Qwen/Qwen2.5-0.5B-Instruct-GGUF",
                        "qwen2.5-0.5b-instruct-q4_k_m.gguf",
                        "Qwen 2.5 0.5B (Q4_K_M)",
                        "low"
                )
        );

        // The mid tier has four entries, and they are not sorted by the first field: 735000000,
        // then 2180000000, then 1010000000, then 1920000000.
        List mid = CollectionsKt.listOf(
                new CategoryInfo(
                        735000000L,
                        "LiquidAI/LFM2-1.2B-GGUF/LFM2-1.2B-Q4_K_M.gguf",
                        "LiquidAI/LFM2-1.2B-GGUF",
                        "LFM2-1.2B-Q4_K_M.gguf",
                        "LFM2 1.2B (Q4_K_M)",
                        "mid"
                ),
                new CategoryInfo(
                        2180000000L,
                        "microsoft/Phi-3.5-mini-instruct-GGUF/Phi-3.5-mini-instruct-Q4_K_M.gguf",
                        "microsoft/Phi-3.5-mini-instruct-GGUF",
                        "Phi-3.5-mini-instruct-Q4_K_M.gguf",
                        "Phi 3.5 Mini 3.8B (Q4_K_M)",
                        "mid"
                ),
                new CategoryInfo(
                        1010000000L,
                        "Qwen/Qwen2.5-1.5B-Instruct-GGUF/qwen2.5-1.5b-instruct-q4_k_m.gguf",
                        "Qwen/Qwen2.5-1.5B-Instruct-GGUF",
                        "qwen2.5-1.5b-instruct-q4_k_m.gguf",
                        "Qwen 2.5 1.5B (Q4_K_M)",
                        "mid"
                ),
                new CategoryInfo(
                        1920000000L,
                        "meta-llama/Llama-3.2-3B-Instruct-GGUF/Llama-3.2-3B-Instruct-Q4_K_M.gguf",
                        "meta-llama/Llama-3.2-3B-Instruct-GGUF",
                        "Llama-3.2-3B-Instruct-Q4_K_M.gguf",
                        "Llama 3.2 3B (Q4_K_M)",
                        "mid"
                )
        );

        // The high tier has three entries. The last argument of each entry repeats the name of the
        // list it sits in, here "high", so moving an entry between tiers means changing that tag
        // as well.
        List high = CollectionsKt.listOf(
                new CategoryInfo(
                        2580000000L,
                        "ggml-org/gemma-3-4b-it-GGUF/gemma-3-4b-it-Q4_K_M.gguf",
                        "ggml-org/gemma-3-4b-it-GGUF",
                        "gemma-3-4b-it-Q4_K_M.gguf",
                        "Gemma 3 4B (Q4_K_M)",
                        "high"
                ),
                new CategoryInfo(
                        2480000000L,
                        "Qwen/Qwen3-4B-GGUF/Qwen3-4B-Q4_K_M.gguf",
                        "Qwen/Qwen3-4B-GGUF",
                        "Qwen3-4B-Q4_K_M.gguf",
                        "Qwen 3 4B (Q4_K_M)",
                        "high"
                ),
                new CategoryInfo(
                        4920000000L,
                        "meta-llama/Llama-3.1-8B-Instruct-GGUF/Llama-3.1-8B-Instruct-Q4_K_M.gguf",
                        "meta-llama/Llama-3.1-8B-Instruct-GGUF",
                        "Llama-3.1-8B-Instruct-Q4_K_M.gguf",
                        "Llama 3.1 8B (Q4_K_M)",
                        "high"
                )
        );

        // All tiers joined in order: low, mid, high.
        models = new ArrayList(CollectionsKt.plus(CollectionsKt.plus(low, mid), high));
    }
}
