/*
 * Formats dates and numbers as text for JavaScript, and converts objects to and from JSON through
 * a default Gson instance built on each call.
 */
package br.com.galbelio.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class UtilJson {

    /**
     * Builds a JavaScript Date constructor string; the month is written 0-based, as JavaScript
     * reads it, e.g. 5 March 2024 gives "new Date(2024,2,5)".
     */
    public static String formatData(Date data) {
        String dataFormatada = "new Date(ano,mes,dia)";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        return dataFormatada.replace("ano", String.valueOf(calendar.get(Calendar.YEAR)))
                .replace("mes", String.valueOf(calendar.get(Calendar.MONTH)))
                .replace("dia", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Always writes two decimals with a dot, no grouping and half-even rounding: 1234.5 gives
     * "1234.50" and 0.125 gives "0.12".
     */
    public static String formatarNumero(Number numero) {
        DecimalFormat formatter = new DecimalFormat("#0.00");
        // Only the decimal separator is fixed; other symbols, such as the minus sign, still come
        // from the default locale.
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(simbolos);
        return formatter.format(numero);
    }

    public static String toJson(Object object) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(object);
    }

    /**
     * Returns Object, so the caller casts the result to classType.
     */
    public static Object fromJson(String json, Class classType) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        JsonReader reader = new JsonReader(new StringReader(json));
        return gson.fromJson(reader, classType);
    }

    /**
     * Same as the String overload, but starting from an already parsed JSON tree instead of text.
     */
    public static Object fromJson(JsonElement json, Class classType) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.fromJson(json, classType);
    }

}
