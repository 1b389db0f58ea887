package br.com.galbelio.util;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class UtilColecao<T> {
    
    /** Divide lista original informada em sublistas menores de acordo com tamanho máximo especificado */
    public List<List<T>> dividirLista(List<T> lista, int tamMaximo){
        List<List<T>> listas = new LinkedList<>();
        
        if (lista.size() <= tamMaximo) {
            // A list that already fits is returned as is, not copied.
            listas.add(lista);
            return listas;
        }
        
        int tam = lista.size();
        int indiceFinal = 0;
        // tamMaximo must be positive, or the loop never advances.
        for (int i = 0; i < tam; i += tamMaximo) {
            indiceFinal = i + tamMaximo;
            if (indiceFinal > tam) {
                indiceFinal = tam;
            }
            // Sublists are views over the original list, so later structural changes to it
            // invalidate them; for 10 items and a maximum of 4 the sizes are 4, 4 and 2.
            listas.add(lista.subList(i, indiceFinal));
        }

        return listas;
    }  
    
    /** Verifica se coleção é nula ou está vazia.*/
    public static boolean estaVazia(Collection colecao) {
        return (colecao == null || colecao.isEmpty());
    }
    
}
