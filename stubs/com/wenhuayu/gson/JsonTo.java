// Stand-in for the JsonTo Gson helper (not served here): only the members this project calls.
package com.wenhuayu.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A field whose JSON is a string holding JSON: with {@link #TYPE_ADAPTER_FACTORY} registered, Gson parses that
 * string into {@link #value} (a plain JSON object is accepted as well) and writes it back as a string.
 */
public class JsonTo<T> {
    public T value;

    public static final TypeAdapterFactory TYPE_ADAPTER_FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> typeToken) {
            if (typeToken.getRawType() != JsonTo.class) return null;
            Type type = typeToken.getType();
            Type valueType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            return (TypeAdapter<R>) new Adapter(gson.getAdapter(TypeToken.get(valueType)));
        }
    };

    private static final class Adapter<T> extends TypeAdapter<JsonTo<T>> {
        private final TypeAdapter<T> valueAdapter;

        Adapter(TypeAdapter<T> valueAdapter) {
            this.valueAdapter = valueAdapter;
        }

        @Override
        public void write(JsonWriter out, JsonTo<T> holder) throws IOException {
            if (holder == null || holder.value == null) {
                out.nullValue();
            } else {
                out.value(valueAdapter.toJson(holder.value));
            }
        }

        @Override
        public JsonTo<T> read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonTo<T> holder = new JsonTo<>();
            holder.value = token == JsonToken.STRING ? valueAdapter.fromJson(in.nextString()) : valueAdapter.read(in);
            return holder;
        }
    }
}
