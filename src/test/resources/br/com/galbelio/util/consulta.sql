-- consulta de teste
SELECT nome
# comentario
FROM pessoa
