/*
 * Reflection helpers that read and write JavaBean-style properties by name and locate fields, both
 * accepting dotted paths such as "cliente.endereco.cidade". Values are read by walking the path
 * segment by segment through executarGetter, which tries a get-prefixed and then an is-prefixed
 * public method. When an intermediate value is a Collection, the segment is applied to each
 * element. Field lookups instead walk declared types through getFieldCascata, so they need only a
 * class, not an instance.
 */
package br.com.galbelio.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class UtilClasses {

    public static Object obterValorPropriedade(Object objeto, String propriedade) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        if ((objeto == null) || (propriedade == null)) {
            return null;
        }

        // String.split drops trailing empty strings, so the array is empty only when the path
        // consists solely of dots; that case reaches the single executarGetter call below.
        String[] campos = propriedade.split("\\.");
        
        if (campos.length > 0) {
            for (String campo : campos) {
                // A null anywhere along the path ends the walk with null instead of an exception.
                if (objeto == null) {
                    return objeto;
                }

                if ((objeto instanceof Collection)) {
                    List<Object> retorno = new ArrayList<>();

                    // Each element is resolved for this one segment by recursion, and the next
                    // segment is then applied to the resulting list. So "itens.preco" gives one
                    // price per item, and a null element contributes a null entry.
                    for (Object o : (Collection) objeto) {
                        retorno.add(obterValorPropriedade(o, campo));
                    }

                    objeto = retorno;
                } else {
                    objeto = executarGetter(objeto, campo);
                }
            }
            return objeto;
        }

        objeto = executarGetter(objeto, propriedade);

        return objeto;
    }

    /**
     * Executa o método get de um campo especificado
     *
     * @param objeto
     * @param nomeCampo
     * @return Valor do campo
     * @throws NoSuchMethodException Campo não tem método get
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static Object executarGetter(Object objeto, String nomeCampo) throws NoSuchMethodException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Object[] parametros = new Object[]{};
        Class[] tipoParametros = new Class[]{};

        // Only the first character is capitalised, so "ativo" gives getAtivo and then isAtivo; an
        // empty name makes substring throw StringIndexOutOfBoundsException.
        String metodoGet = "get".concat(nomeCampo.substring(0, 1).toUpperCase().concat(nomeCampo.substring(1, nomeCampo.length())));

        // The check matches by name alone, but getMethod then requires a public no-argument
        // method, so a getter that takes parameters still ends in NoSuchMethodException.
        if (classeTemMetodo(objeto.getClass(), metodoGet)) {
            return objeto.getClass().getMethod(metodoGet, tipoParametros).invoke(objeto, parametros);
        } else {
            metodoGet = metodoGet.replaceFirst("get", "is");
            if (classeTemMetodo(objeto.getClass(), metodoGet)) {
                return objeto.getClass().getMethod(metodoGet, tipoParametros).invoke(objeto, parametros);
            } else {
                throw new NoSuchMethodException("Getter não encontrado para o campo \"" + nomeCampo + "\"");
            }
        }
    }

    /**
     * Verifica se uma classe contém um método dado o nome do método
     *
     * @param classe Classe a ser verificado
     * @param nomeMetodo Nome do método a procurar
     * @return True caso tenha o método apenas com o nome
     */
    public static boolean classeTemMetodo(Class classe, String nomeMetodo) {
        for (Method metodo : classe.getMethods()) {
            if (metodo.getName().equals(nomeMetodo)) {
                return true;
            }
        }
        return false;
    }

    public static Method obterGetter(Object objeto, String propriedade) throws NoSuchMethodException {
        if ((objeto == null) || (propriedade == null)) {
            return null;
        }

        String metodoGet = propriedade.substring(0, 1).toUpperCase().concat(propriedade.substring(1, propriedade.length()));
        String metodoIs = "is" + metodoGet;

        metodoGet = "get" + metodoGet;

        // getMethods returns methods in no particular order, so when both getX and isX exist
        // either may come back. The name is used as given, with no dotted-path handling.
        for (Method m : objeto.getClass().getMethods()) {
            if ((m.getName().equals(metodoGet)) || (m.getName().equals(metodoIs))) {
                return m;
            }
        }
        throw new NoSuchMethodException("Getter não existe para a propriedade " + propriedade);
    }

    public static Method obterSetter(Object objeto, String propriedade) throws NoSuchMethodException {
        if ((objeto == null) || (propriedade == null)) {
            return null;
        }

        String metodoSet = "set" + propriedade.substring(0, 1).toUpperCase().concat(propriedade.substring(1, propriedade.length()));

        // Matches by name only, so with overloaded setters whichever comes first in getMethods is
        // used; invoke then rejects a value of the wrong type with IllegalArgumentException.
        for (Method m : objeto.getClass().getMethods()) {
            if (m.getName().equals(metodoSet)) {
                return m;
            }
        }
        
        throw new NoSuchMethodException("Setter não existe para a propriedade " + propriedade);
    }

    public static void setarValorPropriedade(Object objeto, String propriedade, Object valor) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        if ((objeto == null) || (propriedade == null)) {
            return;
        }

        Object[] parametros = new Object[1];
        parametros[0] = valor;

        Method set = obterSetter(objeto, propriedade);

        set.invoke(objeto, parametros);
    }

    public static void setarValorPropriedade(Object objeto, String propriedade, Class tipoPropriedade, Object valor) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        if ((objeto == null) || (propriedade == null)) {
            return;
        }

        Object[] parametros = new Object[1];
        parametros[0] = valor;

        Class[] tipoParametros = new Class[1];
        tipoParametros[0] = tipoPropriedade;

        String metodoSet = "set".concat(propriedade.substring(0, 1).toUpperCase().concat(propriedade.substring(1, propriedade.length())));

        // getMethod needs the exact parameter type, so a primitive setter must be looked up with
        // int.class and the like, not the wrapper class.
        objeto.getClass().getMethod(metodoSet, tipoParametros).invoke(objeto, parametros);
    }

    public static Field obterField(Class classe, String campo) throws NoSuchFieldException {
        Field field = null;
        Class classeAtual = classe;
        String[] campos = campo.split("\\.");

        if (campos.length > 0) {
            // Each segment's field type becomes the class searched for the next segment. So
            // "endereco.cidade" finds endereco in classe, then cidade in endereco's declared type,
            // and returns that last field.
            for (String c : campos) {
                field = getFieldCascata(classeAtual, c);
                classeAtual = field.getType();
            }
            return field;
        }

        return getFieldCascata(classe, campo);
    }

    public static List<FieldHelper> obterTodosFields(Class classe, String campos) throws NoSuchFieldException {
        List<FieldHelper> fields = new ArrayList<>();
        Class classeAtual = classe;
        String path = "";
        String[] arrayCampos = campos.split("\\.");

        if (arrayCampos.length > 0) {
            for (String c : arrayCampos) {
                Field field = getFieldCascata(classeAtual, c);
                classeAtual = field.getType();

                if (!path.isEmpty()) {
                    path += ".";
                }
                // The path accumulates segment by segment, so "a.b.c" yields entries with paths
                // "a", "a.b" and "a.b.c".
                path += c;

                fields.add(new FieldHelper(field, path));
            }
            return fields;
        }

        return Arrays.asList(new FieldHelper(getFieldCascata(classe, campos), campos));
    }

    private static Field getFieldCascata(Class classe, String nomeCampo) throws NoSuchFieldException {
        // getDeclaredFields includes private fields, and a field declared in a subclass is found
        // before a same-named one in a superclass.
        for (Field f : classe.getDeclaredFields()) {
            if (f.getName().equals(nomeCampo)) {
                return f;
            }
        }
        // The climb stops before Object and does not search interfaces; reaching the top without a
        // match throws NoSuchFieldException.
        if ((classe.getSuperclass() != null)
                && (classe.getSuperclass() != Object.class)) {
            return getFieldCascata(classe.getSuperclass(), nomeCampo);
        } else {
            throw new NoSuchFieldException("Campo não encontrado: " + nomeCampo);
        }
    }
}
