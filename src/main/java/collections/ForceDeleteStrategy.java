/*
 * A delete strategy that calls FileUtils.forceDelete, so a directory is removed with its contents
 * and a failure surfaces as IOException instead of a false return.
 */
package collections;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;

public final class ForceDeleteStrategy extends FileDeleteStrategy {
    @Override
    public final boolean doDelete(final File fileToDelete) throws IOException {
        FileUtils.forceDelete(fileToDelete);
        return true;
    }

    public ForceDeleteStrategy(String name) {
        super(name);
    }
}
