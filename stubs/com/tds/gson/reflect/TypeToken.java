// Stand-in for the bundled Gson's TypeToken (com.tds.gson.reflect): a subclass names the type to decode to.
package com.tds.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    /**
     * A subclass that names no type argument fails here with a ClassCastException, while Gson's
     * own TypeToken throws its own error about the missing type parameter.
     */
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    protected TypeToken() {
    }

    public Type getType() {
        return type;
    }
}
