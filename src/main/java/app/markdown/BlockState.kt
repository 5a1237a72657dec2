package app.markdown

/** Where a Markdown detector stands: waiting, matching a prefix, inside a block, or between a block's lines. */
enum class BlockState { IDLE, TRYING, PROCESSING, WAITFOR }
