package br.com.galbelio.util.entidades;

/**
 * Posição de leitura de um campo de tamanho fixo em uma linha de arquivo.
 * Começa na posição 0, o início da linha.
 */
public class PosicaoLinha {

    /**
     * Starts at 0, the beginning of the line. posicaoFinal stays null until it is set.
     */
    private Integer posicaoInicial = 0;
    private Integer posicaoFinal;

    public Integer getPosicaoInicial() {
        return posicaoInicial;
    }

    public void setPosicaoInicial(Integer posicaoInicial) {
        this.posicaoInicial = posicaoInicial;
    }

    public Integer getPosicaoFinal() {
        return posicaoFinal;
    }

    public void setPosicaoFinal(Integer posicaoFinal) {
        this.posicaoFinal = posicaoFinal;
    }
}
