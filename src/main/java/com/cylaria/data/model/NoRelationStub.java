package com.cylaria.data.model;

import java.io.Serializable;

/**
 * MemoryTag の children リレーション定義に渡される空の Serializable クラス
 */
public final class NoRelationStub implements Serializable {
}
