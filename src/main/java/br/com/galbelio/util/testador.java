/*
 * A main method prints two labelled Date values built from fixed epoch-millisecond numbers.
 */
package br.com.galbelio.util;

import java.text.ParseException;
import java.util.Date;

public class testador {

    /**
     * Values below 5 are incremented recursively until they reach 5, so 2 returns 5. Larger values
     * come back unchanged.
     */
    private static int testar(Integer i) {
        if (i < 5) {
            i++;
            i = testar(i);
        }

        return i;
    }

    public static void main(String[] args) throws ParseException {
        System.out.println("Início: " + new Date(1527908400000L));
        System.out.println("Te\u0155mino: " + new Date(1527860635635L));
    }
}
