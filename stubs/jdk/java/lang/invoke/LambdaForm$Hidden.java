// Stand-in for the JDK-internal annotation java.lang.invoke.LambdaForm$Hidden, absent from JDK 17's public build.
package java.lang.invoke;

public @interface LambdaForm$Hidden {}
