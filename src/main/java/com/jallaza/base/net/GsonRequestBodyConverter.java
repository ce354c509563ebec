/*
 * Turns a value into a JSON request body by writing it with the stored Gson TypeAdapter, as UTF-8,
 * into an in-memory okio buffer. Retrofit calls convert, which casts to T and delegates to
 * toRequestBody.
 */
package com.jallaza.base.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

class GsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter, whose encoder may still hold characters; reading
        // the buffer before this would cut off the end of the JSON.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        return toRequestBody((T) value);
    }
}
