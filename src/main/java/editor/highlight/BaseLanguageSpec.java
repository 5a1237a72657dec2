package editor.highlight;

import app.support.CollectionUtils;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;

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
        return EmptySet.INSTANCE;
    }

    @Override
    public Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }
}
