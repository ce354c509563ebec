/*
 * Reads a response body into T with the stored TypeAdapter and requires that the whole document is
 * consumed. An empty body is read as the JSON text {} instead of failing, and the body is closed
 * on every path.
 */
package com.jallaza.base.net;

import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {

        this.gson = gson;

        this.adapter = adapter;
    }

    public T parse(ResponseBody value) throws IOException {

        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        boolean started = false;
        try {
            // Peeking first tells an empty body apart: EOF here means no token at all, while EOF
            // after started is set means a truncated document and is rethrown.
            jsonReader.peek();
            started = true;
            T result = this.adapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            } else {
                return result;
            }
        } catch (EOFException e) {
            if (started) {
                throw e;
            }
            return adapter.fromJson("{}");
        } finally {
            value.close();
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        return parse((ResponseBody) value);
    }
}
