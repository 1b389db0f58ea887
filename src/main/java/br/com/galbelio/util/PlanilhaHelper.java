package br.com.galbelio.util;

import java.util.List;

/**
 * Dados de uma planilha: o nome e as linhas, sendo o elemento 0 os títulos do
 * cabeçalho e os demais um array por linha.
 */
public class PlanilhaHelper {

    private String nomePlanilha;
    /**
     * Element 0 holds the header titles. Every later array is one row, with its values in column
     * order. A null value leaves its cell empty.
     */
    private List<Object[]> cabecalhoMaisDados;

    public String getNomePlanilha() {
        return nomePlanilha;
    }

    public void setNomePlanilha(String nomePlanilha) {
        this.nomePlanilha = nomePlanilha;
    }

    public List<Object[]> getCabecalhoMaisDados() {
        return cabecalhoMaisDados;
    }

    public void setCabecalhoMaisDados(List<Object[]> cabecalhoMaisDados) {
        this.cabecalhoMaisDados = cabecalhoMaisDados;
    }
}
