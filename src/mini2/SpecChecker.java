/*
 * Grades a mini2 submission. With any command-line argument, main runs the graded tests and prints
 * the result. With no argument, it schedules a test-and-zip of the two listed source files on the
 * Swing event thread. Reflection tests check that mini2.NumberGame is a public class with no
 * fields, no public constructors taking parameters, and only one non-private, non-protected method
 * besides main: findSolution, declared as exactly public static void. Each numeric test builds
 * single-number IntExpression leaves and compares, as sets of strings, NumberGame.findSolution's
 * output with a brute-force reference search.
 */
package mini2;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.junit.Assert;

import speccheck.SpecCheck;

public class SpecChecker {

    public static void main(String[] args) {
        // Only the presence of arguments matters; their values are never read.
        boolean testOnly = args.length > 0;
        if (testOnly) {
            try {
                String result = SpecCheck.grade(SpecChecker.class);
                System.out.println(result);
            } catch (Throwable e) {
                System.out.println(e);
            }
        } else
            SwingUtilities.invokeLater(new Runnable() { public void run() {
                // The first string is passed as the archive name, followed by the package and the
                // files to include.
                SpecCheck.testAndZip(SpecChecker.class, "SUBMIT_THIS_mini2", "mini2",
                										"src/mini2/NumberGame.java",
                										"src/mini2/IntExpression.java");
            }});
    }

    public void initializationError() {
        System.out.println("foo");
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=20,nPoints=3,msg="{1, 2} with target 3 ")
    public void test1() {
        int target = 3;
        int[] values = { 1, 2 };
        // Each numeric test differs only in target and values; all scoring is done in check.
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=21,nPoints=3,msg="{1, 2} with target 4 ")
    public void test1a() {
        int target = 4;
        int[] values = { 1, 2 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=22,nPoints=3,msg="{3, 4, 5} with target 27 ")
    public void test2() {
        int target = 27;
        int[] values = { 3, 4, 5 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=22,nPoints=3,msg="{3, 3, 5, 11} with target 24 ")
    public void test2a() {
        int target = 24;
        int[] values = { 3, 3, 5, 11 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=23,nPoints=3,msg="{1, 2, 3} with target 5 ")
    public void test3() {
        int target = 5;
        int[] values = { 1, 2, 3 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=24,nPoints=3,msg="{2, 3, 3, 5} with target 11 ")
    public void test4() {
        int target = 11;
        int[] values = { 2, 3, 3, 5 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=25,nPoints=3,msg="{2, 3, 5, 7, 12} with target 113 ")
    public void test5() {
        int target = 113;
        int[] values = { 2, 3, 5, 7, 12 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=26,nPoints=3,msg="{2, 3, 5, 7, 12} with target 200 ")
    public void test6() {
        int target = 200;
        int[] values = { 2, 3, 5, 7, 12 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=27,nPoints=3,msg="{2, 3, 5, 7, 12} with target 201 ")
    public void test7() {
        int target = 201;
        int[] values = { 2, 3, 5, 7, 12 };
        check(target, values);
    }

    @org.junit.Test
    @speccheck.SpecCheckTest(order=28,nPoints=3,msg="{2, 3, 5, 7, 12} with target 342 ")
    public void test8() {
        int target = 342;
        int[] values = { 2, 3, 5, 7, 12 };
        check(target, values);
    }

    private void check(int target, int[] values) {
        
        // The same leaf list is handed to both the reference search and the submission, so each
        // side gets identical starting expressions.
        ArrayList<IntExpression> expressions = new ArrayList<IntExpression>();
        for (int x : values)
            expressions.add(new IntExpression(x));
        
        ArrayList<String> expected = new ArrayList<>();
        findSolutionOurs(expressions, target, expected);
        
        ArrayList<String> results = new ArrayList<>();
        NumberGame.findSolution(expressions, target, results);

        
        // Comparison is by set, so duplicate strings or a different order in either list never
        // fail a test; only strings missing from one side or extra on the other do.
        HashSet<String> expectedSet = new HashSet<String>();
        expectedSet.addAll(expected);
        HashSet<String> resultSet = new HashSet<String>();
        resultSet.addAll(results);
        
        // Extra strings are reported before missing ones, and Assert.fail throws, so only the
        // first mismatch found is shown.
        for (String s : results) {
            if (!expectedSet.contains(s)) 
                Assert.fail("Result contains invalid string " + s + ".\n" +
                     "(Expected " + expectedSet.size() + " unique solutions, " +
                     "found " + resultSet.size() + ") ");

        }
        
        for (String s : expected) {
            if (!resultSet.contains(s))
                Assert.fail("Result is missing string " + s + ".\n" +
                     "(Expected " + expectedSet.size() + " unique solutions, " +
                     "found " + resultSet.size() + ") ");
        }
      
    }
    
    
    /**
     * Every expression string built from a subset of the list that evaluates to target is appended
     * to results, with repeats whenever different paths build the same string. For {1, 2} and
     * target 3, the remove-one pass yields [2] and [1], which do not match. The pair pass yields
     * 1+2 and 2+1 with value 3, so two strings are added.
     */
    private static void findSolutionOurs(ArrayList<IntExpression> list, int target, ArrayList<String> results) {
        
        // An empty list falls into this branch, both loops are skipped, and nothing is added.
        if (list.size() != 1) {
            
            
            // special case for removing exactly one:
            for (int m=0; m < list.size(); m++) {
                // A fresh copy is needed because list belongs to the caller's loop and must not
                // shrink while it is being iterated.
                ArrayList<IntExpression> test = new ArrayList<IntExpression>();
                test.addAll(list);
                // Dropping one leftover expression per level lets solutions use any subset of the
                // values, not only all of them.
                test.remove(m); // remove exactly one
                findSolutionOurs (test, target, results);
            }
            
            // generic case
            for (int i=0; i < list.size() - 1; i++) {
                for (int j=i+1; j < list.size(); j++) {
                    // Each unordered pair is visited once (i < j); operand order is handled inside
                    // listCombinations.
                    ArrayList<IntExpression> combos = listCombinations(list.get(i), list.get(j));
                    for (int k=0; k < combos.size(); k++) {
                        ArrayList<IntExpression> test = new ArrayList<IntExpression>();
                        // The pair is replaced by the combined expression, so each recursion
                        // shortens the list by one and the search always ends at size one or zero.
                        for (int m=0; m < list.size(); m++) {
                            if (m != i && m != j)
                                test.add(list.get(m));
                        }
                        test.add(combos.get(k));
                        findSolutionOurs (test, target, results);
                    }
                }
            }
            return;

        }
        else {
            // Only a single remaining expression is tested against the target, by its evaluated
            // integer value.
            if (list.get(0).getIntValue() == target) {
                results.add(list.get(0).toString());
            }
        }
  
    }
    
    /**
     * Six expressions are always returned: +, * and - in both operand orders. Up to two divisions
     * are added, so at most eight. Both orders of + and * are kept, so the reference counts each
     * order as its own solution.
     */
    private static ArrayList<IntExpression> listCombinations(IntExpression e1, IntExpression e2) {
        ArrayList<IntExpression> ret = new ArrayList<IntExpression>();

        ret.add(new IntExpression(e1, e2, '+'));
        ret.add(new IntExpression(e2, e1, '+'));
        ret.add(new IntExpression(e1, e2, '*'));
        ret.add(new IntExpression(e2, e1, '*'));
        ret.add(new IntExpression(e1, e2, '-'));
        ret.add(new IntExpression(e2, e1, '-'));

        // only do division if it results in integer values.
        if (e2.getIntValue() != 0 && e1.getIntValue() % e2.getIntValue() == 0) {
            ret.add(new IntExpression(e1, e2, '/'));
        }
        if (e1.getIntValue() != 0 && e2.getIntValue() % e1.getIntValue() == 0) {
            ret.add(new IntExpression(e2, e1, '/'));
        }

        return ret;
    }

    /**
     * Builds a hint naming each modifier whose presence differs. It says "not" when actual has a
     * modifier that expected lacks. For example, expected PUBLIC and actual PUBLIC|FINAL give "It
     * should not be final. " The result is empty when the checked bits agree.
     */
    public static String getModifierDiff(int expected, int actual) {
			String msg = "";
			if (Modifier.isStatic(expected) != Modifier.isStatic(actual)) msg += "It should " + (Modifier.isStatic(actual) ? "not " : "") + "be static. ";
			if (Modifier.isPublic(expected) != Modifier.isPublic(actual)) msg += "It should " + (Modifier.isPublic(actual) ? "not " : "") + "be public. ";
			if (Modifier.isProtected(expected) != Modifier.isProtected(actual)) msg += "It should " + (Modifier.isProtected(actual) ? "not " : "") + "be protected. ";
			if (Modifier.isPrivate(expected) != Modifier.isPrivate(actual)) msg += "It should " + (Modifier.isPrivate(actual) ? "not " : "") + "be private. ";
			if (Modifier.isFinal(expected) != Modifier.isFinal(actual)) msg += "It should " + (Modifier.isFinal(actual) ? "not " : "") + "be final. ";
			// Abstract is compared only when the interface bits agree, because interfaces also
			// carry the abstract bit; without the else a class/interface mismatch would add a
			// second, misleading abstract message.
			if (Modifier.isInterface(expected) != Modifier.isInterface(actual)) msg += "It should " + (Modifier.isInterface(actual) ? "not " : "") + "be interface. ";
			else if (Modifier.isAbstract(expected) != Modifier.isAbstract(actual)) msg += "It should " + (Modifier.isAbstract(actual) ? "not " : "") + "be abstract. ";
			return msg;
	 }
	 /**
	  * Returns "" for an empty array. Otherwise the canonical names are joined with ", ", each
	  * followed by ".class", e.g. "int.class, java.util.ArrayList.class".
	  */
	 private static String getTypesList(java.lang.Class<?>[] types){
			String list = "";
			if (types.length > 0){ //Is there at least one element?
					list += types[0].getCanonicalName() + ".class";
					for (int i = 1; i < types.length; i++) list += ", " + types[i].getCanonicalName() + ".class";
			}
			return list;
	}
    @speccheck.SpecCheckTest(order=0)
    @org.junit.Test
    public void testForClasses() throws Exception {
        try { 
	        // Runs at order 0 so a missing class is reported on its own before the detailed
	        // structural test.
	        Class.forName("mini2.NumberGame"); 
        } 
        catch (ClassNotFoundException e) { 
            Assert.fail("A class by the name of mini2.NumberGame could not be found. Check case, spelling, and that you created your class in the right package."); 
        }
    }

    @speccheck.SpecCheckTest(order=10)
    @org.junit.Test
    public void testMini2NumberGame() throws Exception {
        {
	    	Class<?> cls=null;
	        try { 
	        	cls = Class.forName("mini2.NumberGame"); 
				// The class must be public and not final or abstract.
				Assert.assertTrue("The modifiers for class mini2.NumberGame are not correct. " + getModifierDiff(Modifier.PUBLIC, cls.getModifiers()), Modifier.PUBLIC == cls.getModifiers());
        	} 
	        catch (ClassNotFoundException e) { 
	            Assert.fail("A class by the name of mini2.NumberGame could not be found. Check case, spelling, and that you created your class in the right package."); 
	        }
        	// Reached only if the lookup above succeeded, because Assert.fail in the catch throws.
        	cls = Class.forName("mini2.NumberGame");
    		java.util.LinkedList<java.lang.reflect.Field> fields = new java.util.LinkedList<java.lang.reflect.Field>();
        	for (java.lang.reflect.Field field : Class.forName("mini2.NumberGame").getDeclaredFields()) {
        		fields.add(field);
        	}
        	// Any declared field fails at once, whether static or not; the two branches differ
        	// only in their message.
        	for (java.lang.reflect.Field field : fields){
        		if (java.lang.reflect.Modifier.isStatic(field.getModifiers())){
        			Assert.fail(String.format("Found static variable %1$s.%2$s.  Static variables are disallowed in this assignment (even if private). "
		       			, "mini2.NumberGame", field.getName()));
        		} else {
        			Assert.fail(String.format("Found instance variable %1$s.%2$s. "
					     		+ "is not in the specification. There should be no instance variables in this assignment.", "mini2.NumberGame", field.getName()));
        		}
        	}
    		java.util.List<java.lang.Class<?>> exceptions = null;
    		java.util.List<java.lang.Class<?>> outlawedExceptions = null;
    		java.util.LinkedList<java.lang.reflect.Constructor<?>> ctors = new java.util.LinkedList<java.lang.reflect.Constructor<?>>();
        	for (java.lang.reflect.Constructor<?> constructor : Class.forName("mini2.NumberGame").getDeclaredConstructors()) {
        		ctors.add(constructor);
        	}
        	for (java.lang.reflect.Constructor<?> constructor : ctors){
        		// A public no-argument constructor, including the implicit default one, passes;
        		// only public constructors with parameters fail.
        		if (!java.lang.reflect.Modifier.isPublic(constructor.getModifiers())) continue; //We only care about the public constructors here.
        		if (constructor.getParameterTypes().length != 0){
		    		Assert.fail(String.format("Constructor %1$s(%2$s) is not in the specification. Any constructors you add should be private (or possibly protected).", constructor.getName(), getTypesList(constructor.getParameterTypes()).replaceAll(".class", "")));
        		}
        	}
    		java.lang.reflect.Method mtd = null;
    		try {
				mtd = Class.forName("mini2.NumberGame").getDeclaredMethod("findSolution", new Class[] {java.util.ArrayList.class, int.class, java.util.ArrayList.class});
        	} catch (NoSuchMethodException e) {
        		// Assert.fail throws, so the later calls on mtd never run with mtd still null.
        		Assert.fail("You need a findSolution method in class mini2.NumberGame taking 3 arguments, having types java.util.ArrayList, int, java.util.ArrayList.");
        	}
			Assert.assertEquals("Your method findSolution(java.util.ArrayList, int, java.util.ArrayList) in class mini2.NumberGame has the wrong return type.", void.class, mtd.getReturnType());
			// findSolution must be exactly public static.
			Assert.assertTrue("The modifiers for method findSolution(java.util.ArrayList, int, java.util.ArrayList) in class mini2.NumberGame are not correct. " + getModifierDiff(Modifier.PUBLIC | Modifier.STATIC, mtd.getModifiers()), (Modifier.PUBLIC | Modifier.STATIC) == mtd.getModifiers());
    		exceptions = java.util.Arrays.asList(mtd.getExceptionTypes());
    		outlawedExceptions = java.util.Arrays.asList(new Class[] {});
    		for (java.lang.Class<?> exception : exceptions){
				Assert.assertFalse("The specification requires method findSolution(java.util.ArrayList, int, java.util.ArrayList) in class mini2.NumberGame to handle and not throw " + exception.getName() + ".", outlawedExceptions.contains(exception));
    		}
    		java.util.LinkedList<java.lang.reflect.Method> methods = new java.util.LinkedList<java.lang.reflect.Method>();
        	for (java.lang.reflect.Method method : Class.forName("mini2.NumberGame").getDeclaredMethods()) {
        		methods.add(method);
        	}
        	try {
        		// findSolution is looked up again so it can be taken out of the list, leaving only
        		// extra methods to inspect.
        		mtd = Class.forName("mini2.NumberGame").getDeclaredMethod("findSolution", new Class[] {java.util.ArrayList.class, int.class, java.util.ArrayList.class});
				methods.remove(mtd);
        	} catch (NoSuchMethodException e) {}
        	for (java.lang.reflect.Method method : methods){
        		// Package-private and public extra methods both fail. Private and protected
        		// methods, any method named main, and bridge methods are allowed.
        		if (!java.lang.reflect.Modifier.isPrivate(method.getModifiers()) && !java.lang.reflect.Modifier.isProtected(method.getModifiers()) && !method.getName().equals("main")){
					if (!method.isBridge()) Assert.fail(String.format("Method %1$s.%2$s(%3$s) is not in the specification. Any methods you add should be private (or possibly protected).", "mini2.NumberGame", method.getName(), getTypesList(method.getParameterTypes()).replaceAll(".class", "")));
				}
        	}
		}
    }
}
