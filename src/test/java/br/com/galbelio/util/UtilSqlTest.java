/*
 * Checks UtilSql's SQL literal formatting, IN-list builders and ROWNUM-based paging wrapper by
 * comparing the generated SQL text.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class UtilSqlTest {

    @Test
    public void formataValor() {
        assertEquals("'D''Ávila'", UtilSql.formataValor("D'Ávila"));
        assertEquals("42", UtilSql.formataValor(42));
        String data = UtilSql.formataValor(new Date(0));
        // The pattern only requires quotes, the year 1970 and a later space before the time part,
        // leaving the rest of the date layout free.
        assertTrue(data, data.matches("'.*1970.* .*'"));
    }

    @Test
    public void clausulasIn() {
        List<Object> valores = Arrays.asList(1, 2, 3, 4, 5);
        assertEquals("1,2,3,4,5", UtilSql.criarClausulaIn(valores));
        assertEquals("'a','b''c'", UtilSql.criarClausulaInComAspaSimples(Arrays.asList("a", "b'c")));
        // Five values in chunks of two make three IN groups, the last holding just 5, joined by OR
        // inside outer parentheses.
        assertEquals("( c IN (1,2) OR c IN (3,4) OR c IN (5))", UtilSql.criarMultiplasClasulaIn(valores, "c", 2));
        // When one chunk holds every value there is a single IN with no OR and no parentheses; an
        // empty list yields an empty string.
        assertEquals("c IN (1,2,3,4,5)", UtilSql.criarMultiplasClasulaIn(valores, "c", 5));
        assertEquals("", UtilSql.criarMultiplasClasulaIn(Collections.emptyList(), "c", 2));
    }

    @Test
    public void paginacao() {
        // Rows 11 through 20 inclusive: the inner filter caps ROWNUM at 20 and the outer one drops
        // rows numbered below 11.
        assertEquals("SELECT * FROM (SELECT PAGING.*, ROWNUM PAGING_RN FROM (SELECT x FROM t) PAGING "
                + "WHERE (ROWNUM <= 20)) WHERE (PAGING_RN >= 11)", UtilSql.paging("SELECT x FROM t", 11, 20));
    }
}
