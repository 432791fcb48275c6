/*
 * Wraps a value whose JSON form is a string holding more JSON. Register TYPE_ADAPTER_FACTORY with
 * Gson. On write, the wrapped value is turned into JSON text and written as a single JSON string.
 * On read, that string is taken and parsed into the declared type argument. When the argument is
 * String, Object or a type variable, the raw string is kept instead. For example, a JsonTo<Foo>
 * holding a Foo with a=1 is written as the string "{\"a\":1}", and reading that string gives back
 * a Foo.
 */
package com.callerex.gsl.common.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class JsonTo<T> {
    /**
     * Final and set only by the constructor; may be null.
     */
    public final T value;

    /**
     * if parse as String field
     * this Adapter not proxy field to real type parse.
     */
    private static class Adapter<T> extends TypeAdapter<JsonTo<T>> {
        /**
         * Kept so nested values are encoded and decoded with the same Gson configuration that
         * asked for this adapter.
         */
        private final Gson gson;
        /**
         * Type argument of the JsonTo, or Object.class for a raw JsonTo; it decides whether
         * reading parses or keeps the string.
         */
        private final Type type;

        private Adapter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, JsonTo<T> value) throws IOException {
            // A null wrapper becomes JSON null, not an empty string.
            if (value == null) {
                out.nullValue();
                return;
            }
            // A String is written as-is rather than re-encoded, so "abc" becomes "abc", not
            // "\"abc\"".
            if (value.value instanceof String) {
                String writeValue = (String) value.value;
                out.value(writeValue);
            } else {
                String writeValue = GsonInstrumentation.toJson(gson, value.value);
                out.value(writeValue);
            }
        }

        @Override
        public JsonTo<T> read(JsonReader in) throws IOException {
            // JSON null yields a null wrapper, not a wrapper holding null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else if (type != String.class && type != Object.class && !(type instanceof TypeVariable)) {
                // nextString accepts only a string or number token; an inline JSON object or array
                // throws instead of being parsed.
                String readValue = in.nextString();
                T realValue = (T) GsonInstrumentation.fromJson(gson, readValue, type);
                return new JsonTo<>(realValue);
            } else {
                String readValue = in.nextString();
                return new JsonTo<>((T) readValue);
            }
        }
    }

    public static final TypeAdapterFactory TYPE_ADAPTER_FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override
        public <TT> TypeAdapter<TT> create(Gson gson, TypeToken<TT> type) {
            // Any type other than JsonTo returns null, so Gson goes on to its other factories.
            if (type.getRawType() == JsonTo.class) {
                if (type.getType() instanceof ParameterizedType) {
                    // For JsonTo<Foo> this picks Foo as the type the inner string is parsed into.
                    Type valueType = ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
                    return (TypeAdapter<TT>) new Adapter<>(gson, valueType);
                }
                // A raw JsonTo has no type argument; Object.class makes reading keep the raw
                // string.
                return (TypeAdapter<TT>) new Adapter<>(gson, Object.class);
            }
            return null;
        }
    };

    public JsonTo(T value) {
        this.value = value;
    }
}
