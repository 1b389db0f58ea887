/*
 * Swaps System.out for an in-memory stream while the action runs and puts the previous stream back
 * in finally, even if the action throws. It then returns the captured bytes as text in the
 * platform charset.
 */
package br.com.galbelio.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captura o que uma ação imprime na saída padrão.
 */
public class SaidaPadrao {

    public static String capturar(Runnable acao) {
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(saida, true));
        try {
            acao.run();
        } finally {
            System.setOut(original);
        }
        return saida.toString();
    }
}
