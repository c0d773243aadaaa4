/*
 * Looks up a method by name and parameter types through reflection and calls it even when it is
 * not public. getMethod first tries the class's own declared methods, then its public ones
 * including inherited ones, and then recurses into the superclass. It returns null once no
 * superclass is left. invoke builds on that lookup, forces accessibility and wraps any failure in
 * a RuntimeException, while the shorter overloads supply empty type and argument arrays.
 */
package com.talrera.util;

import java.lang.reflect.Method;

/**
 * 调用私有方法工具类
 *
 */
public class PrivateUtil {
    /**
     * 获取对应方法或父类方法
     * @param clazz
     * @param method_name
     * @param arrayOfClass
     * @return
     * @throws Exception
     */
    public static Method getMethod(Class clazz,String method_name,Class[] arrayOfClass) throws Exception {
        Method methodObject=null;
        try{
            // getDeclaredMethod finds private and protected members of this exact class only.
            methodObject=clazz.getDeclaredMethod(method_name, arrayOfClass);
        }catch (NoSuchMethodException nsme){
            try{
                methodObject=clazz.getMethod(method_name,arrayOfClass);
            }catch(NoSuchMethodException nsme2){
                if (clazz.getSuperclass()==null){
                    return null;
                }else{
                    // Walking up the hierarchy reaches private methods declared in a superclass,
                    // which neither lookup on the subclass returns.
                    methodObject=getMethod(clazz.getSuperclass(),method_name,arrayOfClass);
                }
            }
        }
        return methodObject;
    }

    /**
     * 执行私有方法
     * @param object
     * @param method_name
     * @param arrayOfClass
     * @param arrayOfObject
     * @return
     */
    public static Object invoke(Object object,String method_name,Class[] arrayOfClass,Object[] arrayOfObject){

        try{
            Method methodObject=getMethod(object.getClass(), method_name, arrayOfClass);
            // A null result from getMethod fails at this line and ends up wrapped by the catch
            // below, like every other failure.
            methodObject.setAccessible(true);
            return methodObject.invoke(object, arrayOfObject);
        }catch( Exception e ){
            // Checked reflection errors, and exceptions thrown by the target method wrapped as
            // InvocationTargetException, all surface as one unchecked exception.
            throw new RuntimeException( e );
        }
    }
    /**
     * 执行私有方法
     * @param object 类实例
     * @param method_name 私有方法名称
     * @param arrayOfClasses 参数类型
     * @return
     */
    public static Object invoke(Object object,String method_name,Class[] arrayOfClasses){
        return invoke(object, method_name, arrayOfClasses,new Object[]{});
    }
    
    /**
     * 执行私有方法
     * @param object
     * @param method_name
     * @return
     */
    public static Object invoke(Object object,String method_name){
        return invoke(object, method_name, new Class[]{},new Object[]{});
    }

    /**
     * Sample calls on new B instances: one method with a String argument, and one with no
     * arguments.
     */
    public static void main(String[] args) {
        invoke(new B(),"printlnA",new Class[]{String.class},new Object[]{"test"});
        invoke(new B(), "printlnB");
    }
}
