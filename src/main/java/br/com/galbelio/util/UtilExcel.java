/*
 * Builds Excel workbooks from in-memory rows or bean collections and reads them back, using Apache
 * POI. The writers take a header plus data rows, either as Object arrays or as a collection paired
 * with parallel lists of titles and field names. They serialise the workbook to a stream or a byte
 * array: gerarPlanilhas writes .xlsx and the other writers write .xls. The reader turns the first
 * sheet of an .xls or .xlsx file into one Object array per row. The remaining helpers create
 * styled cells and convert single cells to String, Double, Integer or Date.
 */
package br.com.galbelio.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class UtilExcel {

    /**
     * Writes one .xlsx sheet for each non-null helper, named by the helper and laid out from its
     * header-plus-data list. The workbook is written to output, which is not closed here; with no
     * non-null helpers the workbook is written with no sheets.
     */
    public static void gerarPlanilhas(OutputStream output, PlanilhaHelper... planilhas) throws IOException {
        XSSFWorkbook workBook = new XSSFWorkbook();
        XSSFSheet planilha;
        Row cabecalho;
        int coluna;
        Row linha;
        for (PlanilhaHelper p : planilhas) {
            if (p == null) {
                continue;
            }
            planilha = workBook.createSheet(p.getNomePlanilha());

            //Cabeçalho
            cabecalho = planilha.createRow(0);
            // Entry 0 of the list is the header; each title is cast to String, so a non-String
            // title throws ClassCastException.
            Object[] arrayCabecalho = p.getCabecalhoMaisDados().get(0);
            coluna = 0;
            for (Object titulo : arrayCabecalho) {
                // The width 7000 is in POI's unit of 1/256 of a character, about 27 characters per
                // column.
                planilha.setColumnWidth(coluna, 7000);
                cabecalho.createCell(coluna).setCellValue((String) titulo);
                coluna++;
            }

            //Dados
            for (int i = 1; i < p.getCabecalhoMaisDados().size(); i++) {
                // List index i lands on sheet row i + 1, so sheet row 1 stays empty between header
                // and data: entry 1 goes to row 2, entry 2 to row 3.
                linha = planilha.createRow(i + 1);

                Object[] arrayLinha = p.getCabecalhoMaisDados().get(i);
                coluna = 0;
                for (Object valor : arrayLinha) {
                    // A null value creates no cell but still advances coluna, so later values stay
                    // under their headers.
                    if (valor != null) {
                        Cell celula = linha.createCell(coluna);
                        // Dates are stored as text in the JVM's default-locale date-time format,
                        // not as Excel date cells, and every other value becomes its toString
                        // text.
                        if (valor instanceof Date) {
                            DateFormat df = DateFormat.getDateTimeInstance();
                            celula.setCellValue(df.format((Date) valor));
                        } else {
                            celula.setCellValue(valor.toString());
                        }
                    }
                    coluna++;
                }
            }
        }
        workBook.write(output);
    }

    /**
     * Same layout as gerarPlanilhas, but as a single .xls sheet named "Pleitos" returned as bytes.
     * The list must hold at least the header entry; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static byte[] gerarPlanilha(List<Object[]> colecao) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        HSSFWorkbook workBook = new HSSFWorkbook();
        HSSFSheet planilha = workBook.createSheet("Pleitos");
        HSSFRow row = planilha.createRow(0);

        Object[] arrayCabecalho = colecao.get(0);
        int coluna = 0;
        for (Object titulo : arrayCabecalho) {
            planilha.setColumnWidth(coluna, 7000);
            row.createCell(coluna).setCellValue((String) titulo);
            coluna++;
        }

        for (int i = 1; i < colecao.size(); i++) {
            // As in gerarPlanilhas, sheet row 1 is left blank and entry i is written to row i + 1.
            row = planilha.createRow(i + 1);

            Object[] arrayLinha = colecao.get(i);
            coluna = 0;
            for (Object valor : arrayLinha) {
                if (valor != null) {
                    Cell celula = row.createCell(coluna);
                    if (valor instanceof Date) {
                        DateFormat df = DateFormat.getDateTimeInstance();
                        celula.setCellValue(df.format((Date) valor));
                    } else {
                        celula.setCellValue(valor.toString());
                    }
                }
                coluna++;
            }

        }

        workBook.write(saida);
        return saida.toByteArray();
    }

    /**
     * Identical to the one-argument gerarPlanilha, except that the sheet is named nomePlanilha
     * instead of "Pleitos".
     */
    public static byte[] gerarPlanilha(List<Object[]> colecao, String nomePlanilha) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        HSSFWorkbook workBook = new HSSFWorkbook();
        HSSFSheet planilha = workBook.createSheet(nomePlanilha);
        HSSFRow row = planilha.createRow(0);

        Object[] arrayCabecalho = colecao.get(0);
        int coluna = 0;
        for (Object titulo : arrayCabecalho) {
            planilha.setColumnWidth(coluna, 7000);
            row.createCell(coluna).setCellValue((String) titulo);
            coluna++;
        }

        for (int i = 1; i < colecao.size(); i++) {
            row = planilha.createRow(i + 1);

            Object[] arrayLinha = colecao.get(i);
            coluna = 0;
            for (Object valor : arrayLinha) {
                if (valor != null) {
                    Cell celula = row.createCell(coluna);
                    if (valor instanceof Date) {
                        DateFormat df = DateFormat.getDateTimeInstance();
                        celula.setCellValue(df.format((Date) valor));
                    } else {
                        celula.setCellValue(valor.toString());
                    }
                }
                coluna++;
            }

        }

        workBook.write(saida);
        return saida.toByteArray();
    }

    /**
     * Writes an .xls sheet "Dados" with cabecalho as row 0 and one row per object. Each cell is
     * read through UtilClasses.obterValorPropriedade for the campo at the same position. Titles
     * and fields are matched only by index, and their counts are not checked against each other.
     * The stream is written but not closed.
     */
    public static void gerarPlanilhaOutputStream(Collection colecao, List<String> cabecalho, List<String> campos, OutputStream saida) throws IOException {
        HSSFWorkbook workBook = new HSSFWorkbook();
        HSSFSheet planilha = workBook.createSheet("Dados");
        HSSFRow row = planilha.createRow(0);
        // Incremented before each createRow, so the first object lands on row 2 and row 1 stays
        // empty, as in the other writers.
        int numeroLinha = 1;

        int coluna = 0;
        for (String titulo : cabecalho) {
            planilha.setColumnWidth(coluna, 7000);
            Cell celula = row.createCell(coluna);
            celula.setCellValue(titulo);
            coluna++;
        }

        Object valor;
        for (Object objeto : colecao) {
            numeroLinha++;
            row = planilha.createRow(numeroLinha);
            // A Wrapper element is replaced by its wrapped object before any field is read.
            if (objeto instanceof Wrapper) {
                objeto = ((Wrapper) objeto).getObjeto();
            }
            coluna = 0;
            for (String campo : campos) {
                valor = null;
                try {
                    valor = UtilClasses.obterValorPropriedade(objeto, campo);
                } catch (Exception ex) {
                    // Any failure reading a field is written into the cell as error text carrying
                    // the exception message, and the sheet goes on to the next field.
                    valor = "**ERRO:VALOR NAO ENCONTRADO (" + ex.getMessage() + ") ";
                }
                // Unlike the Object-array writers, the cell is created even for a null value, so
                // it exists but stays blank.
                Cell celula = row.createCell(coluna);

                if (valor != null) {
                    // Dates and unlisted types are stored as text, and Booleans become
                    // "Sim"/"Não". Double, Integer, Long, BigDecimal and Float become numeric
                    // cells, BigDecimal through doubleValue, which drops digits beyond double
                    // precision.
                    if (valor instanceof Date) {
                        DateFormat df = DateFormat.getDateTimeInstance();
                        celula.setCellValue(df.format((Date) valor));
                    } else if (valor instanceof Boolean) {
                        celula.setCellValue(((Boolean) valor) ? "Sim" : "Não");
                    } else if (valor instanceof Double) {
                        celula.setCellValue((Double) valor);
                    } else if (valor instanceof Integer) {
                        celula.setCellValue((Integer) valor);
                    } else if (valor instanceof Long) {
                        celula.setCellValue((Long) valor);
                    } else if (valor instanceof BigDecimal) {
                        celula.setCellValue(((BigDecimal) valor).doubleValue());
                    }else if (valor instanceof Float) {
                        celula.setCellValue(((Float) valor).doubleValue());
                    } else {
                        celula.setCellValue(valor.toString());
                    }
                }
                coluna++;
            }

        }
        workBook.write(saida);

    }
    /**
     * Runs gerarPlanilhaOutputStream into an in-memory buffer and returns the .xls bytes.
     */
    public static byte[] gerarPlanilha(Collection colecao, List<String> cabecalho, List<String> campos) throws IOException {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        gerarPlanilhaOutputStream(colecao, cabecalho, campos, byteOutput);        
        return byteOutput.toByteArray();
    }

    /**
     * Writes every entry as a data row of sheet "Planilha", starting at row 0, with no header and
     * no blank row. Dates become text in the default-locale date-only format. Boolean, Double,
     * Integer and Long follow the rules of gerarPlanilhaOutputStream, while BigDecimal, Float and
     * anything else become toString text.
     */
    public static byte[] gerarPlanilhaSemCabecalho(List<Object[]> colecao) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        HSSFWorkbook workBook = new HSSFWorkbook();
        HSSFSheet planilha = workBook.createSheet("Planilha");

        int coluna = 0;
        for (int i = 0; i < colecao.size(); i++) {
            HSSFRow row = planilha.createRow(i);
            Object[] arrayLinha = colecao.get(i);
            coluna = 0;

            for (Object valor : arrayLinha) {
                if (valor != null) {
                    Cell celula = row.createCell(coluna);
                    if (valor instanceof Date) {
                        DateFormat df = DateFormat.getDateInstance();
                        celula.setCellValue(df.format((Date) valor));
                    } else if (valor instanceof Boolean) {
                        celula.setCellValue(((Boolean) valor) ? "Sim" : "Não");
                    } else if (valor instanceof Double) {
                        celula.setCellValue((Double) valor);
                    } else if (valor instanceof Integer) {
                        celula.setCellValue((Integer) valor);
                    } else if (valor instanceof Long) {
                        celula.setCellValue((Long) valor);
                    } else {
                        celula.setCellValue(valor.toString());
                    }
                }

                coluna++;
            }

        }

        workBook.write(saida);
        return saida.toByteArray();
    }

    
    /**
     * Picks the workbook class from the text after the last '.' in nomeArquivo, ignoring case:
     * "a.XLSX" uses XSSFWorkbook and "a.xls" uses HSSFWorkbook. Any other extension, or a name
     * with no dot (the whole name is then compared), throws IllegalArgumentException out of the
     * method. I/O failures return null. Only sheet 0 is read, and the stream is left for the
     * caller to close.
     */
    public static List<Object[]> lerPlanilha(InputStream inputStream, String nomeArquivo) {
        try {
            // Returns one Object[] per physical row, sized to that row's last cell number (empty
            // for a row with no cells); missing cells stay null.
            List<Object[]> objetoRetorno = new ArrayList<Object[]>();//uma entrada por linha da planilha
            Workbook wb;
            String extensao = nomeArquivo.substring(nomeArquivo.lastIndexOf('.') + 1);
            if (extensao.equalsIgnoreCase("xlsx")) {
                wb = new XSSFWorkbook(inputStream);
            } else {
                if (extensao.equalsIgnoreCase("xls")) {
                    wb = new HSSFWorkbook(inputStream);
                }else{
                    throw new IllegalArgumentException("Arquivo não é do tipo excel.");
                }
            }
            
            Sheet sheet = wb.getSheetAt(0);
            
            Iterator<Row> rowIterator;
            Row row;
            Iterator<Cell> cellIterator;
            Cell cell;
            // The iterator visits only rows stored in the file, so absent rows are skipped and
            // list positions need not match sheet row numbers.
            for (rowIterator = sheet.iterator(); rowIterator.hasNext();) {
                row = rowIterator.next();
                Object[] objeto=new Object[Math.max(row.getLastCellNum(), 0)];
                for (cellIterator = row.cellIterator(); cellIterator.hasNext();) {
                    cell = cellIterator.next();
                    // Values go in by column index, so skipped columns stay null. Boolean cells
                    // are left null, and so are formula, blank and error cells, which have no case
                    // here.
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_BOOLEAN:                            
                            break;
                        case Cell.CELL_TYPE_NUMERIC:                            
                            // Numeric cells with a date format become Date; all other numeric
                            // cells become Double.
                            if (DateUtil.isCellDateFormatted(cell)) {
                                objeto[cell.getColumnIndex()]=cell.getDateCellValue();
                            } else {
                                objeto[cell.getColumnIndex()]=cell.getNumericCellValue();
                            }
                            break;
                        case Cell.CELL_TYPE_STRING:
                            objeto[cell.getColumnIndex()]=cell.getStringCellValue();
                            break;
                    }
                }
                objetoRetorno.add(objeto);
            }
            System.out.println("Leitura concluida");
            return objetoRetorno;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads fileObtido but takes the xls or xlsx choice from fileName, so the two names may
     * differ. The stream is closed on return, and a failure to open the file returns null.
     */
    public static List<Object[]> lerPlanilha(File fileObtido, String fileName) {
        try (FileInputStream entrada = new FileInputStream(fileObtido)) {
            return lerPlanilha(entrada, fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same as the two-argument overload, taking the format from the file's own name.
     */
    public static List<Object[]> lerPlanilha(File fileObtido) {
        try (FileInputStream entrada = new FileInputStream(fileObtido)) {
            return lerPlanilha(entrada, fileObtido.getName());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates a text cell at numColuna; a null estilo keeps the default style.
     */
    public static Cell criarCelula(String conteudo, Row linha, int numColuna, CellStyle estilo) {
        Cell celula = linha.createCell(numColuna);
        if (estilo != null) {
            celula.setCellStyle(estilo);
        }
        celula.setCellValue(conteudo);
        return celula;
    }

    /**
     * Numeric counterpart of the text criarCelula, with the same handling of a null estilo.
     */
    public static Cell criarCelula(double conteudo, Row linha, int numColuna, CellStyle estilo) {
        Cell celula = linha.createCell(numColuna);
        if (estilo != null) {
            celula.setCellStyle(estilo);
        }
        celula.setCellValue(conteudo);
        return celula;
    }

    /**
     * Returns null when the row is absent; otherwise follows getCellValueAsString(Row, int).
     */
    public static String getCellValueAsString(XSSFSheet planilha, int linha, int coluna) {
        Row row = planilha.getRow(linha);
        return getCellValueAsString(row, coluna);
    }

    /**
     * Looks up the row and delegates to getCellValueAsDate(Row, int), which expects the row to
     * exist.
     */
    public static Date getCellValueAsDate(XSSFSheet planilha, int linha, int coluna) {
        Row row = planilha.getRow(linha);
        return getCellValueAsDate(row, coluna);
    }

    /**
     * Returns null for an absent row or cell; otherwise reads the numeric value directly, without
     * the text parsing the Row overload does.
     */
    public static Double getCellValueAsNumeric(XSSFSheet planilha, int linha, int coluna) {
        Row row = planilha.getRow(linha);
        if (row != null) {
            Cell celula = row.getCell(coluna);
            if (celula != null) {
                return celula.getNumericCellValue();
            }
        }
        return null;
    }

    /**
     * Parses text cells without separator handling, so only Double.parseDouble syntax such as
     * "1234.5" is accepted.
     */
    public static Double getCellValueAsNumeric(Row row, int coluna) {
        return getCellValueAsNumeric(row, coluna, null);
    }

    /**
     * separadorDecimal names the decimal mark used in text cells, and the other mark is dropped as
     * a thousands separator. With "." the text "1,234.5" becomes 1234.5; with "," the text
     * "1.234,5" becomes "1234.5" and then 1234.5. Unparseable text throws NumberFormatException; a
     * missing row or cell, or any other cell type, gives null.
     */
    public static Double getCellValueAsNumeric(Row row, int coluna, String separadorDecimal) {
        if (row != null) {
            Cell celula = row.getCell(coluna);
            if (celula != null) {
                if (celula.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                    return celula.getNumericCellValue();
                } else if (celula.getCellType() == Cell.CELL_TYPE_STRING) {
                    String valorString = celula.getStringCellValue();
                    if (".".equals(separadorDecimal)) {
                        valorString = valorString.replace(",", "");
                    } else if (",".equals(separadorDecimal)) {
                        valorString = valorString.replace(".", "").replace(",", ".");
                    }
                    return Double.parseDouble(valorString);
                }
            }
        }
        return null;
    }

    /**
     * The row and the cell must exist. Numeric cells are truncated by intValue, so 3.9 gives 3.
     * Text cells go through Integer.parseInt, so "12" works and "12.0" throws
     * NumberFormatException; other cell types give null.
     */
    public static Integer getCellValueAsInteger(XSSFSheet planilha, int linha, int coluna) {
        Row row = planilha.getRow(linha);
        if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_NUMERIC) {
            Double valor = getCellValueAsNumeric(planilha, linha, coluna);
            if (valor != null) {
                return valor.intValue();
            }
            return null;
        }
        if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_STRING) {
            String valor = getCellValueAsString(planilha, linha, coluna);
            if (valor != null) {
                return Integer.parseInt(valor);
            }
        }
        return null;
    }

    /**
     * Same rules as the sheet overload, for a row already fetched.
     */
    public static Integer getCellValueAsInteger(Row row, int coluna) {
        if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_NUMERIC) {
            Double valor = getCellValueAsNumeric(row, coluna);
            if (valor != null) {
                return valor.intValue();
            }
            return null;
        } else if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_STRING) {
            String valor = getCellValueAsString(row, coluna);
            if (valor != null) {
                return Integer.parseInt(valor);
            }
        }
        return null;
    }

    /**
     * Returns null for a missing row or cell. Numeric and formula cells are formatted with "#0",
     * which rounds to a whole number half-even: 2.5 gives "2", 3.5 gives "4" and 3.7 gives "4".
     */
    public static String getCellValueAsString(Row row, int coluna) {
        if (row == null || row.getCell(coluna) == null) {
            return null;
        }
        if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_NUMERIC || row.getCell(coluna).getCellType() == Cell.CELL_TYPE_FORMULA) {
            DecimalFormat df = new DecimalFormat("#0");
            try {
                // A formula whose cached result is text makes getNumericCellValue throw, so the
                // text result is returned instead.
                return df.format(row.getCell(coluna).getNumericCellValue());
            } catch (Exception ex) {
                //Valor não é numerico
                return row.getCell(coluna).getStringCellValue();
            }
        } else {
            return row.getCell(coluna).getStringCellValue();
        }

    }

    /**
     * The row must not be null. Text cells are parsed with the default-locale medium date format,
     * and unparseable text gives null. Other cells are read as Excel dates, and any exception
     * gives null.
     */
    public static Date getCellValueAsDate(Row row, int coluna) {
        if (row.getCell(coluna) == null) {
            return null;
        }

        if (row.getCell(coluna).getCellType() == Cell.CELL_TYPE_STRING) {
            try {
                return DateFormat.getDateInstance().parse(row.getCell(coluna).getStringCellValue());
            } catch (ParseException ex) {
                return null;
            }
        } else {
            try {
                return row.getCell(coluna).getDateCellValue();
            } catch (Exception ex) {

            }
        }
        return null;
    }
}
