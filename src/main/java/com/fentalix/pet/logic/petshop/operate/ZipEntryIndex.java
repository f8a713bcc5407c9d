/*
 * Indexes one pet archive. load opens the zip file named through the owning loader, records every
 * file entry by name in archive order, and files entries whose path contains a known category
 * directory into per-category lists, then closes the file. The ZipEntry objects it keeps are later
 * read through the loader's own ZipFile for the same archive. Thumbs.db entries are left out of
 * both maps, and entries under anim_full_screen are kept by name but left out of the categories.
 */
package com.fentalix.pet.logic.petshop.operate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

final class ZipEntryIndex {
    /**
     * Maps each category key to a list of ZipEntry in archive order. A key is present only with at
     * least one entry, and the map is null until load runs.
     */
    Map categories;
    /**
     * Used only while load enumerates the archive; it is closed and cleared when the enumeration
     * ends normally.
     */
    private ZipFile zipFile;
    /**
     * Supplies archivePath, which turns an archive name into a file under the app's files
     * directory.
     */
    private ZipPetResourceLoader owner;
    /**
     * Maps each entry name to its ZipEntry. It is a LinkedHashMap so that iteration follows
     * archive order, which getBitmap's position counting and openStream's first-match search
     * depend on.
     */
    Map entriesByName;

    ZipEntryIndex(ZipPetResourceLoader loader) {
        this.owner = loader;
        // Created here rather than in load, so a second load on the same instance adds to the
        // existing entries while categories starts over.
        this.entriesByName = new LinkedHashMap();
    }

    /**
     * Files a single entry the same way the loop in load does, except that it does not skip
     * directory entries. categories must already exist, and load is what creates it.
     */
    private void indexEntry(ZipEntry entry) {
        String name = entry.getName();
        if (!name.contains("Thumbs.db")) {
            // Recorded before the category tests, so an entry that matches no category, such as
            // "readme.txt" at the archive root, can still be reached by name.
            this.entriesByName.put(name, entry);
            // Holds a new category list when an entry is the first of its category.
            List list;
            // Categories are tested in a fixed order and the first match wins, so an entry lands
            // in at most one list. For "p/fun/eat/1.png", the eat test comes before fun and takes
            // the entry.
            if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.ANGRY)) {
                // Appending keeps the entries in archive order, which getDrawable uses as the
                // frame order.
                if (this.categories.containsKey(ZipPetResourceLoader.ANGRY)) {
                    ((List) this.categories.get(ZipPetResourceLoader.ANGRY)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.ANGRY, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.BODY)) {
                // Matches only a "body/" directory. "p/body_child/1.png" does not contain "body/",
                // so it falls through to the body_child test further down.
                if (this.categories.containsKey(ZipPetResourceLoader.BODY)) {
                    ((List) this.categories.get(ZipPetResourceLoader.BODY)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.BODY, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.EAT)) {
                if (this.categories.containsKey(ZipPetResourceLoader.EAT)) {
                    ((List) this.categories.get(ZipPetResourceLoader.EAT)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.EAT, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.FUN)) {
                // A fun entry is reached only when its path contains none of angry/, body/ or
                // eat/.
                if (this.categories.containsKey(ZipPetResourceLoader.FUN)) {
                    ((List) this.categories.get(ZipPetResourceLoader.FUN)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.FUN, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.HATCH_SUCCESS)) {
                // hatch_success/ is a separate directory name; a plain "p/hatch/1.png" path
                // matches no category and is kept by name only.
                if (this.categories.containsKey(ZipPetResourceLoader.HATCH_SUCCESS)) {
                    ((List) this.categories.get(ZipPetResourceLoader.HATCH_SUCCESS)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.HATCH_SUCCESS, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.RUN)) {
                if (this.categories.containsKey(ZipPetResourceLoader.RUN)) {
                    ((List) this.categories.get(ZipPetResourceLoader.RUN)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.RUN, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.SLEEP)) {
                if (this.categories.containsKey(ZipPetResourceLoader.SLEEP)) {
                    ((List) this.categories.get(ZipPetResourceLoader.SLEEP)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.SLEEP, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.WASH)) {
                if (this.categories.containsKey(ZipPetResourceLoader.WASH)) {
                    ((List) this.categories.get(ZipPetResourceLoader.WASH)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.WASH, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.DEAD)) {
                // dead is tested after wash, so "p/wash/dead/1.png" is filed under wash.
                if (this.categories.containsKey(ZipPetResourceLoader.DEAD)) {
                    ((List) this.categories.get(ZipPetResourceLoader.DEAD)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.DEAD, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.BODY_CHILD)) {
                // body_child and body_young come last; the trailing separator in the test keeps
                // the body test from claiming them first.
                if (this.categories.containsKey(ZipPetResourceLoader.BODY_CHILD)) {
                    ((List) this.categories.get(ZipPetResourceLoader.BODY_CHILD)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.BODY_CHILD, list);
                }
            } else if (ZipEntryIndex.matchesCategory(name, ZipPetResourceLoader.BODY_YOUNG)) {
                if (this.categories.containsKey(ZipPetResourceLoader.BODY_YOUNG)) {
                    ((List) this.categories.get(ZipPetResourceLoader.BODY_YOUNG)).add(entry);
                } else {
                    list = new ArrayList();
                    list.add(entry);
                    this.categories.put(ZipPetResourceLoader.BODY_YOUNG, list);
                }
            }
        }
    }

    /**
     * 路径中含有 category/ 目录且不属于全屏动画
     */
    private static boolean matchesCategory(String path, String category) {
        // With "/" as the separator, "p/run/1.png" matches run, "p/anim_full_screen/run/1.png"
        // matches nothing, and "p/running/1.png" does not match because "run/" is not in it. The
        // text may sit anywhere in the path, so "p/rerun/1.png" also matches run.
        return !path.contains("anim_full_screen") && path.contains(category + File.separator);
    }

    /**
     * Rebuilds categories and fills both maps from the named archive. Any ZipException or
     * IOException is printed and swallowed, leaving whatever was indexed before the failure, so a
     * bad archive yields an empty or partial index rather than an error.
     */
    public final void load(String name) {
        // Reset first so that the loop below always has a map to fill, even when opening the
        // archive fails.
        this.categories = new HashMap();
        try {
            // Opened only to enumerate entries; the loader opens its own ZipFile to read entry
            // data.
            this.zipFile = new ZipFile(this.owner.archivePath(name));
            final Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
            // Loops until the enumeration runs out; the file is closed at that point, just before
            // the break.
            while (true) {
                if (!entries.hasMoreElements()) {
                    this.zipFile.close();
                    this.zipFile = null;
                    break;
                }
                final ZipEntry zipEntry = entries.nextElement();
                // Directory entries carry no data and are skipped, so neither map holds them.
                if (zipEntry.isDirectory()) {
                    continue;
                } else {
                    String entryName = zipEntry.getName();
                    if (entryName.contains("Thumbs.db")) {
                        continue;
                    } else {
                        // Every other file is recorded by name, including those that match no
                        // category.
                        this.entriesByName.put(entryName, zipEntry);
                        List list;
                        // Uses the same first-match order as indexEntry: angry, body, eat, fun,
                        // hatch_success, run, sleep, wash, dead, body_child, body_young.
                        if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.ANGRY)) {
                            // The first angry entry creates the list, and later ones append to it.
                            if (this.categories.containsKey(ZipPetResourceLoader.ANGRY)) {
                                ((List) this.categories.get(ZipPetResourceLoader.ANGRY)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.ANGRY, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.BODY)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.BODY)) {
                                ((List) this.categories.get(ZipPetResourceLoader.BODY)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.BODY, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.EAT)) {
                            // An eat entry is filed here only if its path contains neither angry/
                            // nor body/.
                            if (this.categories.containsKey(ZipPetResourceLoader.EAT)) {
                                ((List) this.categories.get(ZipPetResourceLoader.EAT)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.EAT, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.FUN)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.FUN)) {
                                ((List) this.categories.get(ZipPetResourceLoader.FUN)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.FUN, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.HATCH_SUCCESS)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.HATCH_SUCCESS)) {
                                ((List) this.categories.get(ZipPetResourceLoader.HATCH_SUCCESS)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.HATCH_SUCCESS, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.RUN)) {
                            // run is tested before sleep, so "p/run/sleep/1.png" is filed under
                            // run.
                            if (this.categories.containsKey(ZipPetResourceLoader.RUN)) {
                                ((List) this.categories.get(ZipPetResourceLoader.RUN)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.RUN, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.SLEEP)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.SLEEP)) {
                                ((List) this.categories.get(ZipPetResourceLoader.SLEEP)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.SLEEP, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.WASH)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.WASH)) {
                                ((List) this.categories.get(ZipPetResourceLoader.WASH)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.WASH, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.DEAD)) {
                            // "p/dead/1.png" reaches this test only after all eight earlier tests
                            // fail.
                            if (this.categories.containsKey(ZipPetResourceLoader.DEAD)) {
                                ((List) this.categories.get(ZipPetResourceLoader.DEAD)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.DEAD, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.BODY_CHILD)) {
                            if (this.categories.containsKey(ZipPetResourceLoader.BODY_CHILD)) {
                                ((List) this.categories.get(ZipPetResourceLoader.BODY_CHILD)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.BODY_CHILD, list);
                            }
                        } else if (ZipEntryIndex.matchesCategory(entryName, ZipPetResourceLoader.BODY_YOUNG)) {
                            // body_young is the last test; an entry that fails it too is kept only
                            // in entriesByName.
                            if (this.categories.containsKey(ZipPetResourceLoader.BODY_YOUNG)) {
                                ((List) this.categories.get(ZipPetResourceLoader.BODY_YOUNG)).add(zipEntry);
                            } else {
                                list = new ArrayList();
                                list.add(zipEntry);
                                this.categories.put(ZipPetResourceLoader.BODY_YOUNG, list);
                            }
                        }
                    }
                }
            }
        } catch (ZipException e) {
            // ZipException, a subclass of IOException, has to be caught first for both clauses to
            // compile; either way the failure is only printed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
