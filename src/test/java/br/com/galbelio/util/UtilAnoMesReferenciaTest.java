/*
 * JUnit 4 checks for the yyyyMM helpers of UtilAnoMesReferencia, called through a static import:
 * stepping back and adding months across year ends, formatting and parsing, current-month values,
 * interval validation and conversion to a Date.
 */
package br.com.galbelio.util;

import static br.com.galbelio.util.UtilAnoMesReferencia.*;
import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilAnoMesReferenciaTest {

    @Test
    public void mesAnterior() {
        assertEquals(Integer.valueOf(202312), getAnoMesReferenciaAnterior(202401));
        assertEquals(Integer.valueOf(202402), getAnoMesReferenciaAnterior(202403));
        assertEquals(Integer.valueOf(202411), getAnoMesReferenciaAnterior(202412));
        // Null input yields null instead of an exception.
        assertNull(getAnoMesReferenciaAnterior(null));
    }

    @Test
    public void formataELe() {
        assertEquals("03/2024", formatAnoMesReferencia(202403));
        assertEquals("03/24", formatAnoMesReferenciaCurto(202403));
        assertEquals(Integer.valueOf(202403), formatAnoMesReferenciaInteiro("03/2024"));
        assertEquals(3, getMes(202403));
        assertEquals(2024, getAno(202403));
    }

    @Test
    public void mesAtualEJaneiroDoAnoAtual() {
        Calendar hoje = Calendar.getInstance();
        int ano = hoje.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1: a March reads as 2 and gives ano * 100 + 3.
        assertEquals(Integer.valueOf(ano * 100 + hoje.get(Calendar.MONTH) + 1), getAnoMesReferenciaAtual());
        assertEquals(Integer.valueOf(ano * 100 + 1), getAnoMesReferenciaJaneiroAnoAtual());
    }

    @Test
    public void intervalo() {
        assertTrue(intervaloEstaCorreto(202312, 202401));
        // Equal start and end are accepted; only a start after the end returns false.
        assertTrue(intervaloEstaCorreto(202401, 202401));
        assertFalse(intervaloEstaCorreto(202402, 202401));
    }

    @Test
    public void intervaloComReferenciaInvalidaLancaExcecao() {
        // Each value breaks a different rule: null, five digits, month 13 and month 0. Each must
        // throw a RuntimeException whose message contains "inicial", while a bad end value must
        // mention "final" instead.
        for (Integer invalido : new Integer[]{null, 20241, 202413, 202400}) {
            try {
                intervaloEstaCorreto(invalido, 202401);
                fail("aceitou " + invalido);
            } catch (RuntimeException ex) {
                assertTrue(ex.getMessage().contains("inicial"));
            }
        }
        try {
            intervaloEstaCorreto(202401, 202413);
            fail();
        } catch (RuntimeException ex) {
            assertTrue(ex.getMessage().contains("final"));
        }
    }

    @Test
    public void primeiroDiaDoMes() throws Exception {
        // The three-argument GregorianCalendar sets the time to midnight, so the Date must be day
        // 1 at 00:00 local time.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime(), getDataByAnoMesReferencia("202403"));
    }

    @Test
    public void somaMeses() {
        assertEquals(Integer.valueOf(202502), somarAnoMesReferencia(202401, 13));
        assertEquals(Integer.valueOf(202311), somarAnoMesReferencia(202401, -2));
    }
}
