# Environment script of the terminal: every interactive shell of a session sources it.
export HOME="${HOME:-/root}"
export LANG="${LANG:-C.UTF-8}"
export TERM="${TERM:-xterm-256color}"
export PIP_BREAK_SYSTEM_PACKAGES=1
export PATH="$HOME/.local/bin:$PATH"
