/*
 * Runs testador.main and checks its two printed lines against fixed instants rendered by
 * Date.toString in the local time zone.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class testadorTest {

    @Test
    public void mainImprimeDuasDatas() {
        String[] linhas = SaidaPadrao.capturar(() -> {
            try {
                testador.main(new String[0]);
            } catch (Exception ex) {
                // Exceptions are rethrown unchecked so a failure in main still fails the test.
                throw new RuntimeException(ex);
            }
        }).split("\\R");
        assertEquals(2, linhas.length);
        assertEquals("Início: " + new Date(1527908400000L), linhas[0]);
        assertTrue(linhas[1].endsWith(new Date(1527860635635L).toString()));
    }
}
