package com.a.a.a;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the push SDK's Gson date adapter: reads dates in a pattern or in date/time styles. */
public final class a_2 implements JsonDeserializer<Date> {
    private final DateFormat format;

    public a_2(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.US);
    }

    public a_2(int dateStyle, int timeStyle) {
        format = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            synchronized (format) {
                return format.parse(json.getAsString());
            }
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
