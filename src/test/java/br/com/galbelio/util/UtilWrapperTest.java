/*
 * Checks how UtilWrapper wraps items with a selection flag, reports the selected ones and unwraps
 * the full list in order.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilWrapperTest {

    @Test
    public void selecionaEDesempacota() {
        List<String> itens = Arrays.asList("a", "b", "c");
        // Only items in the second list start selected.
        List<SelecaoWrapper> wrappers = UtilWrapper.criarListaSelecaoWrapper(itens, Arrays.asList("b"));
        assertEquals(Arrays.asList("b"), UtilWrapper.getSelecionados(wrappers));
        assertEquals(itens, UtilWrapper.desempacotarLista(wrappers));

        wrappers = UtilWrapper.criarListaSelecaoWrapper(itens);
        assertTrue(UtilWrapper.getSelecionados(wrappers).isEmpty());
        // Selecting a wrapper later changes what getSelecionados returns.
        wrappers.get(2).setSelecionado(true);
        assertEquals(Arrays.asList("c"), UtilWrapper.getSelecionados(wrappers));
        // A null list, whether the items or the selection, gives null instead of an empty list.
        assertNull(UtilWrapper.criarListaSelecaoWrapper(null));
        assertNull(UtilWrapper.criarListaSelecaoWrapper(itens, null));
    }
}
