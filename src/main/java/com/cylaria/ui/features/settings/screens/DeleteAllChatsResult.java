/*
 * Immutable pair of counts whose equality, hash and text form are all derived from both fields.
 */
package com.cylaria.ui.features.settings.screens;

public final class DeleteAllChatsResult {
   public final int deletedCount;
   public final int skippedLockedCount;

   public DeleteAllChatsResult(int deletedCount, int skippedLockedCount) {
      this.deletedCount = deletedCount;
      this.skippedLockedCount = skippedLockedCount;
   }

   /**
    * Returns true only for another DeleteAllChatsResult whose two counts both match.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeleteAllChatsResult)) {
         return false;
      } else {
         DeleteAllChatsResult result = (DeleteAllChatsResult)other;
         return this.deletedCount != result.deletedCount ? false : this.skippedLockedCount == result.skippedLockedCount;
      }
   }

   /**
    * For counts 3 and 1 the hash is 3*31+1 = 94, while the swapped pair gives 1*31+3 = 34, so
    * field order matters.
    */
   @Override
   public final int hashCode() {
      return Integer.hashCode(this.deletedCount) * 31 + Integer.hashCode(this.skippedLockedCount);
   }

   @Override
   public final String toString() {
      int deleted = this.deletedCount;
      int skipped = this.skippedLockedCount;
      return "DeleteAllChatsResult(deletedCount=" + deleted + ", skippedLockedCount=" + skipped + ")";
   }
}
