/*
 * Builds SQL text by concatenating strings. It can render a value as a literal, build
 * comma-separated IN lists, join several IN clauses with OR and wrap a query in ROWNUM-based
 * paging. Each method is static and keeps no state. criarMultiplasClasulaIn calls criarClausulaIn
 * for each chunk that UtilColecao returns.
 */
package br.com.galbelio.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class UtilSql {

    /**
     * Strings are quoted with inner single quotes doubled. Dates use the default-locale date and
     * time formats, joined by a space and quoted. Anything else uses toString, so a null valor
     * throws NullPointerException.
     */
    public static String formataValor(Object valor) {
        String formatado = null;

        if (valor instanceof String) {
            formatado = "'" + duplicarAspas(valor.toString()) + "'";
        } else if (valor instanceof Date) {
            Date data = (Date) valor;
            formatado = DateFormat.getDateInstance().format(data);
            formatado = "'" + formatado + " "
                    + DateFormat.getTimeInstance().format(data) + "'";
        } else {
            formatado = valor.toString();
        }

        return formatado;
    }

    public static String criarClausulaIn(List<Object> objetos) {
        StringBuilder in = new StringBuilder();
        for (Object obj : objetos) {
            in.append(obj.toString()).append(",");
        }
        // Drops the trailing comma. With an empty list lastIndexOf returns -1, so deleteCharAt
        // throws StringIndexOutOfBoundsException.
        in.deleteCharAt(in.lastIndexOf(","));

        return in.toString();
    }

    public static String criarClausulaInComAspaSimples(List objetos) {
        StringBuilder in = new StringBuilder();
        for (Object obj : objetos) {
            in.append("'").append(duplicarAspas(obj.toString())).append("',");
        }
        // Same trailing-comma removal and empty-list behaviour as criarClausulaIn.
        in.deleteCharAt(in.lastIndexOf(","));

        return in.toString();
    }

    private static String duplicarAspas(String texto) {
        return texto.replace("'", "''");
    }

    public static String criarMultiplasClasulaIn(List valores, String nomeCampo, int tamMax) {
        //Verifica o tamanho da lista de valores
        if (valores.isEmpty()) {
            return "";
        }

        StringBuilder clasula = new StringBuilder();
        // At or below tamMax the result is a single clause without the outer parentheses.
        if (valores.size() <= tamMax) {
            //Tamanho ok..
            clasula.append(nomeCampo).append(" IN (").append(criarClausulaIn(valores)).append(")");
            return clasula.toString();
        }

        UtilColecao utilColecao = new UtilColecao();

        //Dividimos a lista em pedaços (cada do tamanho especificado
        List<List> divisoes = utilColecao.dividirLista(valores, tamMax);
        int numDivisoes = divisoes.size();
        // Returns null here, while an empty input list returns "".
        if (numDivisoes == 0) {
            return null;
        }

        //Vários in
        clasula.append("( ").append(nomeCampo).append(" IN (").append(criarClausulaIn(divisoes.get(0))).append(")");
        for (int i = 1; i < numDivisoes; i++) {
            clasula.append(" OR ").append(nomeCampo).append(" IN (");
            clasula.append(criarClausulaIn(divisoes.get(i))).append(")");
        }
        clasula.append(")");

        return clasula.toString();
    }

    /**
     * The inner query keeps the first intFim rows and the outer one keeps rows numbered intInicio
     * or higher, so both bounds are 1-based and inclusive: 11 and 20 give rows 11 to 20. The
     * result also carries an extra PAGING_RN column.
     */
    public static String paging(String strSQL, int intInicio,
            int intFim) {

        return "SELECT * FROM ("
                + "SELECT PAGING.*, ROWNUM PAGING_RN FROM (" + strSQL + ") PAGING "
                + "WHERE (ROWNUM <= " + intFim + ")"
                + ") "
                + "WHERE (PAGING_RN >= " + intInicio + ")";
    }
}
