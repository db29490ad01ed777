/*
 * Part of the launcher (the host is not available): a kind of resource named on the command line
 * (--input <kind>:<name>), looked up in the repository as the host would hand it to an analysis.
 * The kind "program" is found in host.input.Program, and so on.
 */
package host;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.model.ProjectInfo;

public interface InputKind {

    EZObjectType find(ProjectInfo project, String name) throws Exception;

    static InputKind of(String kind) throws ReflectiveOperationException {
        String cls = "host.input." + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        return (InputKind) Class.forName(cls).getConstructor().newInstance();
    }
}
