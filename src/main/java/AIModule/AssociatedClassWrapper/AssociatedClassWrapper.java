/*
 * Parses one Java source file into a syntax tree in the constructor, then fills four lists from
 * that tree only when asked: imports outside "java.", methods the class offers as SharedCall,
 * fields as Parameter, and method calls as SynchronousCall. Each getter creates its list on first
 * use and runs one visitor over the tree. The visitor pushes each item back through the wrapper's
 * private add methods, so the list must exist before the visit starts. Imports are collected in
 * the constructor because the method visitor reads them to qualify return types.
 */
package AIModule.AssociatedClassWrapper;

import japa.parser.JavaParser;
import japa.parser.ParseException;
import japa.parser.ast.CompilationUnit;
import japa.parser.ast.ImportDeclaration;
import japa.parser.ast.body.FieldDeclaration;
import japa.parser.ast.body.MethodDeclaration;
import japa.parser.ast.body.VariableDeclarator;
import japa.parser.ast.expr.MethodCallExpr;
import japa.parser.ast.visitor.VoidVisitorAdapter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper around Java Parser that extracts imports, fields and methods of a source file
 */
public class AssociatedClassWrapper {
    /**
     * A file that does not parse is logged and refused with an IOException.
     */
    CompilationUnit cu;
    
    /**
     * Each list is null until its getter first runs, so null means not yet extracted and an empty
     * list means extracted with nothing found.
     */
    private ArrayList<String> imports;
    private ArrayList<Parameter> parameters;
    private ArrayList<SharedCall> offeredCalls;
    private ArrayList<SynchronousCall> madeCalls;

    /**
     * A missing file fails at the FileInputStream with FileNotFoundException; the finally block
     * closes the stream whether parsing succeeds or throws.
     */
    public AssociatedClassWrapper(String javaFileName) throws FileNotFoundException, IOException {
        FileInputStream in = new FileInputStream(javaFileName);
        try {
            cu = JavaParser.parse(in);
        } catch (ParseException ex) {
            Logger.getLogger(AssociatedClassWrapper.class.getName()).log(Level.SEVERE, null, ex);
            throw new IOException(ex);
        } finally {
            in.close();
        }
        
        // Imports are loaded eagerly so that MethodVisitor, which calls getImports for every
        // method, finds them already built.
        getImports();
    }
        
    /**
     * Only the offered and made call lists are filled here; the parameter list stays null until
     * getParameters is called.
     */
    public void extractData() {
        // The getters make each list once, so calls are neither lost nor recorded twice.
        getSharedCalls();
        getMadeCalls();
    }

    public ArrayList<String> getImports() {
        if (imports == null) {
            imports = new ArrayList();
            // The list must be assigned before the visit, since addImport appends to it and would
            // hit a null list otherwise.
            new ImportVisitor(this).visit(cu, null);
        }
        return imports;
    }
    
    public ArrayList<SharedCall> getSharedCalls() {
        if (offeredCalls == null) {
            offeredCalls = new ArrayList();
            new MethodVisitor(this).visit(cu, null);
        }
        return offeredCalls;
    }
    
    public ArrayList<Parameter> getParameters() {
        if (parameters == null) {
            parameters = new ArrayList();
            new DeclarationVisitor(this).visit(cu, null);
        }
        return parameters;        
    }
    
    public ArrayList<SynchronousCall> getMadeCalls() {
        if (madeCalls == null) {
            madeCalls = new ArrayList();
            new MethodCallVisitor(this).visit(cu, null);
        }
        return madeCalls;
    }
    
    /**
     * Called only by the visitor while getImports runs, after the list has been created; the same
     * holds for the other add methods and their getters.
     */
    private void addImport(String add) {
        imports.add(add);
    }
    
    private void addParameter(Parameter add) {
        parameters.add(add);
    }
    
    private void addCall (SharedCall add) {
        offeredCalls.add(add);
    }

    private void addCall (SynchronousCall add) {
        madeCalls.add(add);
    }
    
    /**
     * Builds one SharedCall per method declaration, holding its name, return type and parameter
     * types.
     */
    private static class MethodVisitor extends VoidVisitorAdapter {
        AssociatedClassWrapper wrapper;

        public MethodVisitor(AssociatedClassWrapper wrapper) {
            this.wrapper = wrapper;
        }
        
        @Override
        public void visit(MethodDeclaration n, Object arg) {         
            // This constructor starts the call as "void" with an empty parameter list; the real
            // return type is set just below.
            SharedCall sc = new SharedCall(n.getName());          
            
            sc.setReturnType(n.getType().toString());
            // Every import ending with "." and the return type replaces it, so the last match wins.
            // Example: "Foo" with import "a.b.Foo" becomes "a.b.Foo"; "a.b.BigFoo" is no match.
            for (String s : wrapper.getImports()) {
                if (s.endsWith("." + sc.getReturnType())) {
                    //fully qualify return type based on imports (if the return type causes an import)
                    sc.setReturnType(s);
                }
            }
            
            // The null guard leaves the parameter list empty when the parser supplies no parameter
            // list.
            if (n.getParameters() != null) {
                for (japa.parser.ast.body.Parameter p : n.getParameters()) {
                    // Only the type text is kept and the parameter name is dropped, so "int count"
                    // becomes Parameter("int").
                    String paramType = p.getType().toString();
                    sc.addParameter(new Parameter(paramType));
                }
            }
            
            // Java picks the SharedCall overload of addCall from the static type, so this lands in
            // offeredCalls.
            wrapper.addCall(sc);
        }
    }
    
    /**
     * Records the name of each import that does not start with "java.".
     */
    private static class ImportVisitor extends VoidVisitorAdapter {
        
        AssociatedClassWrapper wrapper;

        public ImportVisitor(AssociatedClassWrapper wrapper) {
            this.wrapper = wrapper;
        }
            
        @Override
        public void visit(ImportDeclaration n, Object arg) {
            //ignore standard java library imports
            if (!n.getName().toString().startsWith("java.")) {
                // The prefix includes the dot, so "java.util.List" is dropped while
                // "javax.swing.JFrame" is kept.
                wrapper.addImport(n.getName().toString());
            }
        }
    }
    
    private static class MethodCallVisitor extends VoidVisitorAdapter {
        AssociatedClassWrapper wrapper;
        
        public MethodCallVisitor(AssociatedClassWrapper wrapper) {
            this.wrapper = wrapper;
        }
        
        @Override
        public void visit(MethodCallExpr n, Object arg) {
        }
    }
    
    /**
     * Records one Parameter per variable in each field declaration, with its name, declared type
     * and initializer text.
     */
    private static class DeclarationVisitor extends VoidVisitorAdapter {
        AssociatedClassWrapper wrapper;
        
        public DeclarationVisitor(AssociatedClassWrapper wrapper) {
            this.wrapper = wrapper;
        }
        
        @Override
        public void visit(FieldDeclaration n, Object arg) {
            for (VariableDeclarator vd : n.getVariables()) {
                
                // The default is the four-letter string "null", not a null reference, so "int a =
                // 1, b;" gives ("a","int","1") and ("b","int","null").
                String defaultInit = "null";
                if (vd.getInit() != null) {
                    defaultInit = vd.getInit().toString();
                }
                
                // Every variable in one declaration shares the declaration's type text.
                wrapper.addParameter(new Parameter(vd.getId().getName(), n.getType().toString(), defaultInit));
            }
        }
    }
}
