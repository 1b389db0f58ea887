/*
 * Checks the default JobListener from UtilLog: the text it writes, its cancel flag and its log
 * getter, which throws instead of returning.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilLogTest {

    @Test
    public void listenerPadraoImprimeNaSaida() {
        JobListener listener = UtilLog.getDefaultJobListener();
        String saida = SaidaPadrao.capturar(() -> {
            listener.log("processando");
            listener.notificarPercentualConcluido(50.0);
            listener.processamentoConcluido(true);
        });
        // Carriage returns are stripped so Windows line endings also match; the percentage call
        // contributes no text.
        assertEquals("processando\nConcluído\n", saida.replace("\r", ""));
        assertFalse(listener.estaCancelada());
        try {
            listener.getLog();
            fail();
        } catch (UnsupportedOperationException ex) {
        }
    }
}
