/*
 * Holds unchangeable reaction counts, a total plus eight named kinds, and compares, hashes and
 * prints them by value. The constructor takes a bitmask saying which counts were supplied and
 * zeroes the rest, so a caller decoding partial data passes the mask alongside the raw values.
 * equals and hashCode both cover all nine fields, keeping them consistent. toString prints them
 * with snake_case labels, and two accessors expose the thumbs-up and heart counts under other
 * names.
 */
package com.cylaria.data.api;


public final class GitHubReactions {
        /**
         * Stored exactly as given; nothing here checks it against the sum of the eight kind
         * counts.
         */
        public final int totalCount;
    public final int thumbsUp;
    public final int thumbsDown;
    public final int laugh;
    public final int hooray;
    public final int confused;
    public final int heart;
    public final int rocket;
    public final int eyes;

    // Each bit of seenFields marks a present field; absent fields default to 0.
    public GitHubReactions(int seenFields, int totalCount, int thumbsUp, int thumbsDown, int laugh, int hooray, int confused, int heart, int rocket, int eyes) {
        // Bits follow declaration order: 1 totalCount, 2 thumbsUp, 4 thumbsDown, 8 laugh, 16
        // hooray, 32 confused, 64 heart, 128 rocket, 256 eyes. Example: seenFields=5 keeps
        // totalCount and thumbsDown and zeroes the other seven, whatever values were passed for
        // them.
        if ((seenFields & 1) == 0) {
            this.totalCount = 0;
        } else {
            this.totalCount = totalCount;
        }

        if ((seenFields & 2) == 0) {
            this.thumbsUp = 0;
        } else {
            this.thumbsUp = thumbsUp;
        }

        if ((seenFields & 4) == 0) {
            this.thumbsDown = 0;
        } else {
            this.thumbsDown = thumbsDown;
        }

        if ((seenFields & 8) == 0) {
            this.laugh = 0;
        } else {
            this.laugh = laugh;
        }

        if ((seenFields & 16) == 0) {
            this.hooray = 0;
        } else {
            this.hooray = hooray;
        }

        if ((seenFields & 32) == 0) {
            this.confused = 0;
        } else {
            this.confused = confused;
        }

        if ((seenFields & 64) == 0) {
            this.heart = 0;
        } else {
            this.heart = heart;
        }

        if ((seenFields & 128) == 0) {
            this.rocket = 0;
        } else {
            this.rocket = rocket;
        }

        if ((seenFields & 256) == 0) {
            this.eyes = 0;
        } else {
            this.eyes = eyes;
        }

    }

    /**
     * Checks the nine counts one by one and returns false at the first mismatch; the same
     * reference returns true at once.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GitHubReactions)) {
                return false;
            } else {
                GitHubReactions reactions = (GitHubReactions)other;
                if (this.totalCount != reactions.totalCount) {
                    return false;
                } else if (this.thumbsUp != reactions.thumbsUp) {
                    return false;
                } else if (this.thumbsDown != reactions.thumbsDown) {
                    return false;
                } else if (this.laugh != reactions.laugh) {
                    return false;
                } else if (this.hooray != reactions.hooray) {
                    return false;
                } else if (this.confused != reactions.confused) {
                    return false;
                } else if (this.heart != reactions.heart) {
                    return false;
                } else if (this.rocket != reactions.rocket) {
                    return false;
                } else {
                    return this.eyes == reactions.eyes;
                }
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Starts from totalCount and folds the other eight in declaration order as
        // result*31+value, wrapping on int overflow. Example: total 2 and thumbsUp 1 give 63 after
        // the first step, which is then multiplied by 31 seven more times.
        int result = Integer.hashCode(this.totalCount);
        for (int value : new int[] {this.thumbsUp, this.thumbsDown, this.laugh, this.hooray, this.confused, this.heart, this.rocket, this.eyes}) {
            result = result * 31 + Integer.hashCode(value);
        }
        return result;
    }

    public String toString() {
        // Labels use snake_case names such as total_count and thumbs_up, not the Java field names.
        StringBuilder builder = new StringBuilder("GitHubReactions(total_count=");
        builder.append(this.totalCount);
        builder.append(", thumbs_up=");
        builder.append(this.thumbsUp);
        builder.append(", thumbs_down=");
        builder.append(this.thumbsDown);
        builder.append(", laugh=");
        builder.append(this.laugh);
        builder.append(", hooray=");
        builder.append(this.hooray);
        builder.append(", confused=");
        builder.append(this.confused);
        builder.append(", heart=");
        builder.append(this.heart);
        builder.append(", rocket=");
        builder.append(this.rocket);
        builder.append(", eyes=");
        builder.append(this.eyes);
        return builder.append(")").toString();
    }

    /** The thumbs-up count, as the skill card reads it. */
    public int getUpvotes() {
        return this.thumbsUp;
    }

    /** The heart count, as the skill card reads it. */
    public int getHearts() {
        return this.heart;
    }
}
