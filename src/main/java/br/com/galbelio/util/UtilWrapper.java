package br.com.galbelio.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Classe de métodos utilitários para criar e manipular objetos wrappers.
 */
public class UtilWrapper {

    /**
     * Null in gives null out. Each element is wrapped using the one-argument SelecaoWrapper
     * constructor.
     */
    public static List<SelecaoWrapper> criarListaSelecaoWrapper(Collection colecao) {
        if (colecao == null) {
            return null;
        }

        ArrayList<SelecaoWrapper> lista = new ArrayList();
        for (Object o : colecao) {
            lista.add(new SelecaoWrapper(o));
        }

        return lista;
    }

    public static List<SelecaoWrapper> criarListaSelecaoWrapper(Collection colecao, Collection colecaoSelecionados) {
        if (colecao == null || colecaoSelecionados == null) {
            return null;
        }

        ArrayList<SelecaoWrapper> lista = new ArrayList();
        for (Object o : colecao) {
            // Selection is decided by contains, and so by the elements' equals.
            lista.add(new SelecaoWrapper(o, colecaoSelecionados.contains(o)));
        }

        return lista;
    }

    public static List desempacotarLista(Collection<SelecaoWrapper> colecao) {
        List lista = new ArrayList();
        for (SelecaoWrapper s : colecao) {
            lista.add(s.getObjeto());
        }

        return lista;
    }

    /**
     * Dado um collection de SelecaoWrapper, retorna um List com os objetos
     * selecionados no wrapper.
     *
     * @param colecao Collection de SelecaoWrapper
     * @return Lista com os objetos selecionados no wrapper
     */
    public static List getSelecionados(Collection<SelecaoWrapper> colecao) {
        // Returns only the wrapped objects whose wrapper reports being selected, in iteration
        // order.
        List retorno = new ArrayList();

        for (SelecaoWrapper wrapper : colecao) {
            if (wrapper.getSelecionado()) {
                retorno.add(wrapper.getObjeto());
            }
        }

        return retorno;
    }
}
