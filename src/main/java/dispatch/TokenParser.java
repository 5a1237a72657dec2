/*
 * Turns a list of tokens into an expression tree by recursive descent, with pos as the shared
 * cursor that match, expect and the literal cases advance. Each level calls the more tightly
 * binding level below it: parseLogicalExpr calls parseEquality, which calls parseRelational, which
 * calls parseUnary. Parentheses and array elements re-enter parseLogicalExpr. Past the end of the
 * list, peek yields an end token, so running out of tokens becomes an unexpected-token error and
 * not an index error. Parsing stops at the first token that no level accepts, and hasMore tells
 * whether tokens remain.
 */
package dispatch;

import app.expr.ArrayExpr;
import app.expr.BinaryExpr;
import app.expr.BoolValue;
import app.expr.BooleanLiteral;
import app.expr.EndToken;
import app.expr.Expression;
import app.expr.Identifier;
import app.expr.IdentifierExpr;
import app.expr.LiteralExpr;
import app.expr.Node2;
import app.expr.NullToken;
import app.expr.NullValue;
import app.expr.NumValue;
import app.expr.NumberLiteral;
import app.expr.Operator;
import app.expr.Punct;
import app.expr.StrValue;
import app.expr.StringLiteral;
import app.expr.UnaryExpr;

import java.util.ArrayList;

public final class TokenParser {
  public int pos;
  public final ArrayList tokens;

  public TokenParser(ArrayList tokens) {
    this.tokens = tokens;
  }

  /**
   * Consumes a punctuation token only when it is the given character; otherwise it throws without
   * moving pos.
   */
  public void expect(char ch) {
    Node2 tok = peek();
    if (!(tok instanceof Punct) || ((Punct) tok).ch != ch) {
      throw new IllegalArgumentException("Expected '" + ch + "'");
    }
    pos++;
  }

  public boolean hasMore() {
    return pos < tokens.size();
  }

  /**
   * Advances only on a matching operator token, so a failed attempt leaves the next alternative
   * free to test the same token.
   */
  public boolean match(String op) {
    Node2 tok = peek();
    if (tok instanceof Operator && ((Operator) tok).op.equals(op)) {
      pos++;
      return true;
    }
    return false;
  }

  public Expression parseEquality() {
    Expression left = parseRelational();
    while (true) {
      // The loop builds a left-associative tree: a == b != c becomes (a == b) != c.
      if (match("==")) {
        left = new BinaryExpr(left, "==", parseRelational());
      } else if (match("!=")) {
        left = new BinaryExpr(left, "!=", parseRelational());
      } else {
        break;
      }
    }
    return left;
  }

  public Expression parseLogicalExpr() {
    Expression left = parseEquality();
    // && binds tighter than ||, because each || operand gathers its own && chain: a || b && c || d
    // becomes (a || (b && c)) || d.
    while (match("&&")) {
      Expression r = parseEquality();
      left = new BinaryExpr(left, "&&", r);
    }
    while (match("||")) {
      Expression r = parseEquality();
      while (match("&&")) {
        Expression r2 = parseEquality();
        r = new BinaryExpr(r, "&&", r2);
      }
      left = new BinaryExpr(left, "||", r);
    }
    return left;
  }

  public Expression parseRelational() {
    Expression left = parseUnary();
    while (true) {
      if (match(">=")) {
        left = new BinaryExpr(left, ">=", parseUnary());
      } else if (match("<=")) {
        left = new BinaryExpr(left, "<=", parseUnary());
      } else if (match(">")) {
        left = new BinaryExpr(left, ">", parseUnary());
      } else if (match("<")) {
        left = new BinaryExpr(left, "<", parseUnary());
      } else if (match("in")) {
        left = new BinaryExpr(left, "in", parseUnary());
      } else {
        break;
      }
    }
    return left;
  }

  public Expression parseUnary() {
    // Negation applies to one unary operand, so !a < b parses as (!a) < b, and !!a nests two
    // UnaryExpr nodes.
    if (match("!")) {
      return new UnaryExpr(parseUnary());
    }
    Node2 tok = peek();
    if (tok instanceof BooleanLiteral) {
      pos++;
      return new LiteralExpr(new BoolValue(((BooleanLiteral) tok).value));
    }
    if (tok instanceof NullToken) {
      pos++;
      return new LiteralExpr(NullValue.INSTANCE);
    }
    if (tok instanceof NumberLiteral) {
      pos++;
      return new LiteralExpr(new NumValue(((NumberLiteral) tok).value));
    }
    if (tok instanceof StringLiteral) {
      pos++;
      return new LiteralExpr(new StrValue(((StringLiteral) tok).value));
    }
    if (tok instanceof Identifier) {
      pos++;
      return new IdentifierExpr(((Identifier) tok).text);
    }
    if (tok instanceof Punct) {
      char ch = ((Punct) tok).ch;
      if (ch == '(') {
        pos++;
        // Parentheses return the inner tree itself, with no wrapper node.
        Expression inner = parseLogicalExpr();
        expect(')');
        return inner;
      }
      if (ch == '[') {
        pos++;
        ArrayList elements = new ArrayList();
        Node2 t = peek();
        // An immediate ] gives an empty array; otherwise elements are separated by commas, and a
        // trailing comma as in [a,] fails when ] is parsed as an element.
        if (!(t instanceof Punct) || ((Punct) t).ch != ']') {
          elements.add(parseLogicalExpr());
          while (true) {
            Node2 t2 = peek();
            if (!(t2 instanceof Punct) || ((Punct) t2).ch != ',') {
              break;
            }
            pos++;
            elements.add(parseLogicalExpr());
          }
        }
        expect(']');
        return new ArrayExpr(elements);
      }
    }
    // Reached for any token that no case accepts, including the end token.
    throw new IllegalArgumentException("Unexpected token: " + tok);
  }

  public Node2 peek() {
    int i = pos;
    return (i >= 0 && i < tokens.size()) ? ((Node2) tokens.get(i)) : EndToken.INSTANCE;
  }
}
