/*
 * Supplies a default JobListener that prints messages to standard output, ignores progress and
 * never reports cancellation. It prints "Concluído" whatever the success flag is.
 */
package br.com.galbelio.util;

public class UtilLog {
    
    public static JobListener getDefaultJobListener() {
        return new JobListener() {

            @Override
            public void log(String mensagem) {
                System.out.println(mensagem);
            }

            @Override
            public void notificarPercentualConcluido(Double gerado) {
            }

            @Override
            public boolean estaCancelada() {
                return false;
            }

            @Override
            public String getLog() {
                // The log text is not kept, so calling getLog throws
                // UnsupportedOperationException.
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void processamentoConcluido(boolean sucesso) {
                System.out.println("Concluído");
            }

        };
    }

}
