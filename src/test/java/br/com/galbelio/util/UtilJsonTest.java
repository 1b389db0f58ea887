/*
 * Checks UtilJson's JavaScript-literal formatting and its Gson-backed round trip between objects
 * and JSON, using Ponto as a small bean.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.google.gson.JsonParser;

public class UtilJsonTest {

    public static class Ponto {

        int x;
        String nome;
    }

    @Test
    public void dataENumeroJavaScript() {
        // The month becomes zero-based in the output, March giving 2, as the JavaScript Date
        // constructor expects.
        assertEquals("new Date(2024,2,5)", UtilJson.formatData(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime()));
        assertEquals("3.46", UtilJson.formatarNumero(3.456));
        // Two decimals with a dot and no grouping: 3.456 rounds to 3.46, and 1234.5 pads to
        // 1234.50.
        assertEquals("1234.50", UtilJson.formatarNumero(1234.5));
    }

    @Test
    public void converteJson() {
        Ponto ponto = new Ponto();
        ponto.x = 3;
        String json = UtilJson.toJson(ponto);
        // The null nome is left out, so only x appears.
        assertEquals("{\"x\":3}", json);
        assertEquals(3, ((Ponto) UtilJson.fromJson(json, Ponto.class)).x);
        assertEquals("p", ((Ponto) UtilJson.fromJson(JsonParser.parseString("{\"nome\":\"p\"}"), Ponto.class)).nome);
    }
}
