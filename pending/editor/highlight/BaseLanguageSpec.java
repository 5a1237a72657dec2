package editor.highlight;

import app.support.CollectionUtils;

import java.util.List;
import java.util.Set;

import kotlin.collections.y_2;

public abstract class BaseLanguageSpec implements LanguageSpec {
    @Override
    public String getBlockCommentEnd() {
        return "*/";
    }

    @Override
    public List getCommentStarts() {
        return CollectionUtils.listOf("//", "/*");
    }

    @Override
    public Set getBuiltinTypes() {
        y_2 keepAll = y_2.a;
        return keepAll;
    }

    @Override
    public Set getFunctionNames() {
        y_2 keepAll = y_2.a;
        return keepAll;
    }
}
