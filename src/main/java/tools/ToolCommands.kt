package tools

/**
 * Shell commands that install the default tools of the Linux environment (what the setup screen
 * selects by default), in the order they must run.
 */
object ToolCommands {
    fun defaultToolCategories(): List<String> = listOf(
        "dpkg --configure -a",
        "apt install -f -y",
        "apt update -y",
        "apt install -y curl git python-is-python3 python3-venv python3-pip",
        "curl -fsSL https://deb.nodesource.com/setup_24.x | bash - && apt install -y nodejs",
        "curl -LsSf https://astral.sh/uv/install.sh | sh",
    )
}
