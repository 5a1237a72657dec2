package core

/**
 * One token read from terminal output by fenbetra.Tokenizer.nextToken: a printable character, a
 * control character or an escape sequence (see the classes in package terminal).
 */
interface TermToken
