/*
 * Enumerates the two kinds of file loader a queue can create.
 */
package de.zenlara.meinjena.downloader;

public enum FileLoaderType
{
    fileLoader, retryFileLoader
}
