// Part of the stand-in Minecraft server (see StandInServer): each plug-in's class loader.
package standin;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Loads a class from the plug-in's own jar or folder first, then from another plug-in's, then from
 * the server. So each load of a plug-in has classes of its own, and plug-ins see one another's.
 */
final class PluginClassLoader extends URLClassLoader {
    private final List<PluginClassLoader> loaders;

    PluginClassLoader(URL url, ClassLoader parent, List<PluginClassLoader> loaders) {
        super(new URL[] {url}, parent);
        this.loaders = loaders;
        loaders.add(this);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> found = ownClass(name);
        for (int i = 0; found == null && i < loaders.size(); i++) {
            found = loaders.get(i).ownClass(name);
        }
        return found != null ? found : super.loadClass(name, resolve);
    }

    private Class<?> ownClass(String name) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> found = findLoadedClass(name);
            if (found == null && findResource(name.replace('.', '/') + ".class") != null) {
                found = findClass(name);
            }
            return found;
        }
    }
}
