/*
 * JUnit 4 checks for UtilExcel with Apache POI: writing several sheets to an xlsx stream, building
 * xls bytes from rows or from objects and property names, reading sheets back from streams and
 * files, and converting single cells to text, dates, doubles and integers. Generated bytes are
 * read again with lerPlanilha, so each write test also exercises the reader.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilExcelTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Fixed getters feed the object-based generation; the class has no getEmail, which produces
     * the error cell checked below.
     */
    public static class Pessoa {

        public String getNome() {
            return "Ana";
        }

        public Integer getIdade() {
            return 30;
        }
    }

    /**
     * Row 0 is the header; the last row has a null first cell.
     */
    private static List<Object[]> linhas() {
        return Arrays.asList(new Object[]{"Nome", "Idade"}, new Object[]{"Ana", 30}, new Object[]{null, 40});
    }

    private static PlanilhaHelper planilha(String nome) {
        PlanilhaHelper planilha = new PlanilhaHelper();
        planilha.setNomePlanilha(nome);
        planilha.setCabecalhoMaisDados(linhas());
        return planilha;
    }

    @Test
    public void geraPlanilhasXlsx() throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // The null PlanilhaHelper between the two is skipped, leaving two sheets.
        UtilExcel.gerarPlanilhas(saida, planilha("Um"), null, planilha("Dois"));
        XSSFWorkbook livro = new XSSFWorkbook(new ByteArrayInputStream(saida.toByteArray()));
        assertEquals(2, livro.getNumberOfSheets());
        XSSFSheet dois = livro.getSheet("Dois");
        assertEquals("Nome", UtilExcel.getCellValueAsString(dois, 0, 0));
        // Row 1 is never created, so data starts at row 2. The accessors take the row before the
        // column, so (dois, 3, 1) reads 40.
        assertNull(dois.getRow(1));
        assertEquals("Ana", UtilExcel.getCellValueAsString(dois, 2, 0));
        assertEquals(Integer.valueOf(40), UtilExcel.getCellValueAsInteger(dois, 3, 1));
        // A null value creates no cell at all.
        assertNull(dois.getRow(3).getCell(0));
    }

    @Test
    public void geraXlsDeLinhas() throws Exception {
        // lerPlanilha picks the format from the given name, here .xls. The read gives three rows,
        // with numbers written under a header coming back as strings such as "30".
        List<Object[]> lidas = UtilExcel.lerPlanilha(new ByteArrayInputStream(UtilExcel.gerarPlanilha(linhas())), "a.xls");
        assertEquals(3, lidas.size());
        assertArrayEquals(new Object[]{"Ana", "30"}, lidas.get(1));
        assertArrayEquals(new Object[]{null, "40"}, lidas.get(2));
        lidas = UtilExcel.lerPlanilha(new ByteArrayInputStream(UtilExcel.gerarPlanilha(linhas(), "Pessoas")), "a.xls");
        assertArrayEquals(new Object[]{"Nome", "Idade"}, lidas.get(0));
        lidas = UtilExcel.lerPlanilha(new ByteArrayInputStream(UtilExcel.gerarPlanilhaSemCabecalho(Arrays.<Object[]>asList(
                new Object[]{"Ana", 30, 1.5, true}))), "a.xls");
        // Without a header, the number 30 reads back as the double 30.0 and true reads back as
        // "Sim".
        assertArrayEquals(new Object[]{"Ana", 30.0, 1.5, "Sim"}, lidas.get(0));
    }

    @Test
    public void geraXlsDeObjetos() throws Exception {
        // Produces one row per object under the titles. The SelecaoWrapper row yields the wrapped
        // Pessoa's values, and the unknown property email gives an error text instead of failing.
        byte[] xls = UtilExcel.gerarPlanilha(Arrays.asList(new Pessoa(), new SelecaoWrapper(new Pessoa())),
                Arrays.asList("Nome", "Idade", "Email"), Arrays.asList("nome", "idade", "email"));
        List<Object[]> lidas = UtilExcel.lerPlanilha(new ByteArrayInputStream(xls), "a.xls");
        assertEquals(3, lidas.size());
        assertEquals("Ana", lidas.get(2)[0]);
        assertEquals(30.0, lidas.get(2)[1]);
        assertTrue(lidas.get(2)[2].toString().startsWith("**ERRO:VALOR NAO ENCONTRADO"));
    }

    @Test
    public void lePlanilha() throws Exception {
        File xlsx = pasta.newFile("a.xlsx");
        try (OutputStream saida = Files.newOutputStream(xlsx.toPath())) {
            UtilExcel.gerarPlanilhas(saida, planilha("Um"));
        }
        assertEquals("Ana", UtilExcel.lerPlanilha(xlsx).get(1)[0]);
        File xls = pasta.newFile("b.dados");
        Files.write(xls.toPath(), UtilExcel.gerarPlanilha(linhas()));
        // The file overload decides by name, so b.dados must be read with an explicit .xls name;
        // without one, an IllegalArgumentException is thrown.
        assertEquals("Ana", UtilExcel.lerPlanilha(xls, "b.xls").get(1)[0]);
        try {
            UtilExcel.lerPlanilha(xls);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Arquivo não é do tipo excel.", ex.getMessage());
        }

        XSSFWorkbook livro = new XSSFWorkbook();
        livro.createSheet().createRow(0);
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        livro.write(saida);
        // A sheet with one empty row reads back as a zero-length array for that row.
        assertEquals(0, UtilExcel.lerPlanilha(new ByteArrayInputStream(saida.toByteArray()), "c.xlsx").get(0).length);
    }

    @Test
    public void celulas() throws Exception {
        XSSFWorkbook livro = new XSSFWorkbook();
        XSSFSheet planilha = livro.createSheet();
        Row linha = planilha.createRow(0);
        UtilExcel.criarCelula("12", linha, 0, livro.createCellStyle());
        // The style argument may be null.
        UtilExcel.criarCelula(12.5, linha, 1, null);
        Date data = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
        linha.createCell(2).setCellValue(data);
        linha.createCell(3).setCellValue("3.5");
        linha.createCell(4).setCellValue("1.234,5");
        linha.createCell(5).setCellValue("1,234.5");

        // Row overloads count columns from 0, and the numeric 12.5 reads as the string "12".
        assertEquals("12", UtilExcel.getCellValueAsString(linha, 1));
        assertEquals("12", UtilExcel.getCellValueAsString(planilha, 0, 0));
        // Row 1 was never created, so the result is null.
        assertNull(UtilExcel.getCellValueAsString(planilha, 1, 0));
        assertEquals(data, UtilExcel.getCellValueAsDate(planilha, 0, 2));
        // Text such as "3.5" is not a date, so null comes back.
        assertNull(UtilExcel.getCellValueAsDate(linha, 3));
        assertEquals(Double.valueOf(12.5), UtilExcel.getCellValueAsNumeric(planilha, 0, 1));
        assertNull(UtilExcel.getCellValueAsNumeric(planilha, 0, 9));
        // Text holding a number is parsed too: "3.5" gives 3.5.
        assertEquals(Double.valueOf(3.5), UtilExcel.getCellValueAsNumeric(linha, 3));
        assertNull(UtilExcel.getCellValueAsNumeric(linha, 9));
        // The third argument names the decimal separator: with "," the text "1.234,5" gives
        // 1234.5, and with "." the text "1,234.5" gives the same.
        assertEquals(Double.valueOf(1234.5), UtilExcel.getCellValueAsNumeric(linha, 4, ","));
        assertEquals(Double.valueOf(1234.5), UtilExcel.getCellValueAsNumeric(linha, 5, "."));
        assertEquals(Integer.valueOf(12), UtilExcel.getCellValueAsInteger(planilha, 0, 0));
        assertEquals(Integer.valueOf(12), UtilExcel.getCellValueAsInteger(linha, 1));
        // Integers come from numbers and from text alike: 12.5 and "12" both give 12.
        assertEquals(Integer.valueOf(12), UtilExcel.getCellValueAsInteger(linha, 0));
    }
}
