package br.com.galbelio.util;

/**
 * Ouvinte de um processamento (job): recebe o log, o percentual concluído e o
 * aviso de término, e informa se o processamento foi cancelado.
 */
public interface JobListener {

    /**
     * Registra uma mensagem do processamento.
     *
     * @param mensagem Mensagem a registrar
     */
    public void log(String mensagem);

    /**
     * Informa o percentual já concluído do processamento.
     *
     * @param gerado Percentual concluído
     */
    public void notificarPercentualConcluido(Double gerado);

    /**
     * @return true caso o processamento tenha sido cancelado
     */
    public boolean estaCancelada();

    /**
     * @return Log registrado do processamento
     */
    public String getLog();

    /**
     * Informa o término do processamento.
     *
     * @param sucesso true caso o processamento tenha terminado com sucesso
     */
    public void processamentoConcluido(boolean sucesso);
}
