/*
 * Calls six static helpers of the library once each and prints each result with a Portuguese
 * label.
 */
import br.com.galbelio.util.UtilAnoMesReferencia;
import br.com.galbelio.util.UtilBase64;
import br.com.galbelio.util.UtilSql;
import br.com.galbelio.util.UtilTexto;
import br.com.galbelio.util.UtilTrimestreReferencia;

import java.util.Arrays;

/**
 * Exemplo de uso da biblioteca: imprime o resultado de algumas chamadas.
 */
public class Exemplo {

    public static void main(String[] args) {
        // The tests expect 202312 for the month before 202401 and 202502 for 202401 plus 13
        // months, so both lines cross a year boundary.
        System.out.println("Mês anterior a 202401: " + UtilAnoMesReferencia.getAnoMesReferenciaAnterior(202401));
        System.out.println("202401 + 13 meses: " + UtilAnoMesReferencia.somarAnoMesReferencia(202401, 13));
        System.out.println("Trimestre 20142: " + UtilTrimestreReferencia.formatTrimestreReferenciaExtenso(20142));
        System.out.println("1234,56 por extenso: " + UtilTexto.numeroPorExtenso(1234.56));
        System.out.println("Cláusula IN: " + UtilSql.criarMultiplasClasulaIn(Arrays.asList(1, 2, 3, 4, 5), "id", 2));
        System.out.println("Base64 de \"galbelio\": " + UtilBase64.gerarBase64("galbelio".getBytes()));
    }
}
