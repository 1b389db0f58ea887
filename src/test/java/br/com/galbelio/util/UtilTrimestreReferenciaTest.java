/*
 * Checks UtilTrimestreReferencia, which encodes a quarter as year * 10 + quarter (20131 is the
 * first quarter of 2013). The tests cover formatting, parsing, the first and last instants of a
 * quarter, the quarter of a date and what main prints. The data helper builds exact instants down
 * to the millisecond for these comparisons.
 */
package br.com.galbelio.util;

import static br.com.galbelio.util.UtilTrimestreReferencia.*;
import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilTrimestreReferenciaTest {

    /**
     * Months are zero-based Calendar constants; milliseconds are set separately because this
     * constructor takes none.
     */
    private static Date data(int ano, int mes, int dia, int hora, int minuto, int segundo, int milissegundo) {
        Calendar c = new GregorianCalendar(ano, mes, dia, hora, minuto, segundo);
        c.set(Calendar.MILLISECOND, milissegundo);
        return c.getTime();
    }

    @Test
    public void formataELe() throws Exception {
        assertEquals("1/2013", formatTrimestreReferencia(20131));
        assertEquals("1º trimestre de 2013", formatTrimestreReferenciaExtenso(20131));
        // A zero-padded quarter, 02, is accepted. Text without the slash fails with a message
        // naming the t/aaaa pattern.
        assertEquals(Integer.valueOf(20132), parseTrimestreReferencia("02/2013"));
        assertNull(parseTrimestreReferencia(null));
        try {
            parseTrimestreReferencia("20131");
            fail();
        } catch (ParseException ex) {
            assertTrue(ex.getMessage().contains("t/aaaa"));
        }
    }

    @Test
    public void inicioEFimDoTrimestre() {
        assertEquals(data(2014, Calendar.APRIL, 1, 0, 0, 0, 0), getDataInicialTrimestreReferencia(20142));
        // A quarter ends on its last millisecond, 23:59:59.999.
        assertEquals(data(2014, Calendar.MARCH, 31, 23, 59, 59, 999), getDataFinalTrimestreReferencia(20141));
        assertEquals(data(2014, Calendar.DECEMBER, 31, 23, 59, 59, 999), getDataFinalTrimestreReferencia(20144));
    }

    @Test
    public void mainImprimeOsQuatroTrimestresDe2014() {
        String[] linhas = SaidaPadrao.capturar(() -> main(new String[0])).split("\\R");
        assertEquals(8, linhas.length);
        assertEquals(data(2014, Calendar.JANUARY, 1, 0, 0, 0, 0).toString(), linhas[0]);
        // Date.toString shows no milliseconds, so the last line matches an instant built with 0
        // ms.
        assertEquals(data(2014, Calendar.DECEMBER, 31, 23, 59, 59, 0).toString(), linhas[7]);
    }

    @Test
    public void trimestreDaData() {
        assertEquals(Integer.valueOf(20241), getTrimestreReferencia(data(2024, Calendar.MARCH, 31, 0, 0, 0, 0)));
        assertEquals(Integer.valueOf(20243), getTrimestreReferencia(data(2024, Calendar.AUGUST, 15, 0, 0, 0, 0)));
        Calendar hoje = Calendar.getInstance();
        // The expected value is computed from today's calendar: in August, month index 7, 7 / 3 +
        // 1 gives quarter 3.
        assertEquals(Integer.valueOf(hoje.get(Calendar.YEAR) * 10 + hoje.get(Calendar.MONTH) / 3 + 1), getTrimestreReferenciaAtual());
    }
}
