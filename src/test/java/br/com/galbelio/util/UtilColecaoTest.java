/*
 * Checks that dividirLista cuts a list into chunks of the given size, with the last one shorter,
 * and that estaVazia treats null and empty the same.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilColecaoTest {

    @Test
    public void divideListaEVerificaVazia() {
        List<Integer> lista = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        List<List<Integer>> partes = new UtilColecao<Integer>().dividirLista(lista, 4);
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 4), Arrays.asList(5, 6, 7, 8), Arrays.asList(9, 10)), partes);
        // When the list fits in one chunk, the very same list object comes back rather than a
        // copy.
        assertSame(lista, new UtilColecao<Integer>().dividirLista(lista, 10).get(0));
        assertTrue(UtilColecao.estaVazia(null));
        assertTrue(UtilColecao.estaVazia(Collections.emptyList()));
        assertFalse(UtilColecao.estaVazia(lista));
    }
}
