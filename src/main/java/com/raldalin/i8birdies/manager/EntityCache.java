/*
 * Keeps golf domain entities in shared preferences, with one preference file per EntityKind, and
 * serves reads and writes through a single process-wide instance. A kind whose entity type
 * implements WithRevision is written only when the incoming revision is higher than the one held
 * in a RevisionStore, and that store is itself persisted as one serialized value. Every other kind
 * is held as JSON strings in an in-memory map filled at construction, and is written only when its
 * JSON changes. Id classes and entity classes choose a kind through exact-class lookups in
 * EntityKind. Writes run under the instance lock, and saveEntities batches them through one editor
 * per kind before committing the revision store.
 */
package com.raldalin.i8birdies.manager;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.Editor;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.util.JsonSerializer;

import app.util2.CollectionUtils;

public class EntityCache {
    /**
     * The revision store lives under its own file and key, apart from every kind's file, so
     * clearAll has to wipe that file separately.
     */
    private static final PrefKey revisionsPrefs = PrefKey.create("entityManager.revisions", "revisions", RevisionStore.class);
    private static final Gson gson = JsonSerializer.INSTANCE.getGson();
    /**
     * This must come after revisionsPrefs and gson, because the constructor's loadAll reads
     * revisionsPrefs during class initialization.
     */
    public static final EntityCache INSTANCE = new EntityCache();
    private static final Pattern ID_PATTERN = Pattern.compile("\"id\":\":[\\w-]*\"");

    /**
     * Revision numbers per id for revisioned kinds; loadAll replaces it wholesale and never leaves
     * it null.
     */
    RevisionStore revisions;
    // in-memory JSON cache for kinds without revision tracking
    Map<EntityKind, Map<String, String>> cache = Maps.newHashMap();

    private EntityCache() {
        loadAll();
    }


    /**
     * Resets only tracked state; clear then wipes the file. cache.get(kind) is non-null for each
     * non-revisioned kind because loadAll created one.
     */
    private void clearEntries(EntityKind kind) {
        if (kind.withRevision) {
            revisions.clear(kind);
        } else {
            cache.get(kind).clear();
        }
    }


    static <T> T parseJson(String entityJson, Class<T> entityType) {
        return gson.fromJson(entityJson, entityType);
    }


    /**
     * The checks run in order, so a local id wins over a server id when an entity carries both,
     * and Player is tried last; any other type throws.
     */
    private static String keyOf(Object entity) {
        if (entity instanceof WithLocalId) {
            return ((WithLocalId) entity).getLocalId().getId();
        } else if (entity instanceof WithId) {
            return ((WithId) entity).getId().getId();
        } else if (entity instanceof Player) {
            return ((Player) entity).getId().getId();
        } else {
            throw new IllegalStateException("unknown key type of " + entity.getClass().getSimpleName());
        }
    }


    /**
     * PlayerId is tested before any other BaseId; every other class throws IllegalStateException.
     */
    private static String idOf(Object id) {
        if (id instanceof PlayerId) {
            return ((PlayerId) id).getId();
        } else if (id instanceof BaseId) {
            return ((BaseId) id).getId();
        } else {
            throw new IllegalStateException("unknown key type of " + id.getClass().getSimpleName());
        }
    }


    /**
     * Creates one editor per kind lazily, so saveEntities writes each file through a single editor
     * that is committed once at the end.
     */
    private Editor editorFor(Map<EntityKind, Editor> editors, EntityKind kind) {
        Editor editor = editors.get(kind);
        if (editor == null) {
            editor = SharedPreferencesManager.INSTANCE.edit2(kind.file);
            editors.put(kind, editor);
        }
        return editor;
    }


    static PrefKey prefKeyOf(EntityKind kind, String id) {
        // revisioned kinds store the entity itself, the others store its JSON
        Class<?> actualClass = kind.withRevision ? kind.entityType : String.class;
        // The key name is the entity's string id, and the kind supplies the encryption and zip
        // flags, so reads and writes of one kind encode alike.
        return PrefKey.createEncoded(kind.file, id, actualClass, kind.enableEncryption, kind.enableZip);
    }


    static String toJson(Object entity, Class<?> entityType) {
        return gson.toJson(entity, entityType);
    }

    
    /**
     * Clearing each kind rewrites the revision store empty for revisioned kinds; the revision file
     * is then wiped too, so a later loadAll starts from a fresh RevisionStore.
     */
    public synchronized void clearAll() {
        for (EntityKind kind : EntityKind.values()) {
            clear(kind);
        }
        SharedPreferencesManager.INSTANCE.clearPreferences("entityManager.revisions");
    }
    

    public synchronized void clear(EntityKind kind) {
        clearEntries(kind);
        SharedPreferencesManager.INSTANCE.clearPreferences(kind.file);
    }


    /**
     * Returns true only when the id was tracked, meaning in the revision store for revisioned
     * kinds and in the JSON map otherwise; the preference entry is removed only in that case.
     */
    public synchronized boolean remove(EntityKind kind, Object id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(kind);
        // The class must match exactly; a subclass of the kind's id type fails with
        // IllegalArgumentException.
        Preconditions.checkArgument(kind.idType == id.getClass());
        
        String strid = idOf(id);
        boolean removed = kind.withRevision ? revisions.delete(kind, strid) != null
                : cache.get(kind).remove(strid) != null;
        if (removed) {
            PrefKey key = prefKeyOf(kind, strid);
            SharedPreferencesManager.INSTANCE.remove(key);
        }
        return removed;
    }

    
    public boolean removeEntity(Object entity) {
        Preconditions.checkNotNull(entity);
        EntityKind kind = EntityKind.fromIdType(entity.getClass());
        Preconditions.checkNotNull(kind);
        return remove(kind, entity);
    }


    /**
     * Unlike remove, this quietly skips nulls and ids of another class, and returns true if at
     * least one removal happened. Each remove takes the lock separately, so the batch as a whole
     * is not atomic.
     */
    public boolean removeEntities(EntityKind kind, Collection<?> ids) {
        boolean removed = false;
        if (!CollectionUtils.isEmpty(ids)) {
            for (Object id : ids) {
                if (id != null && kind.idType == id.getClass()) {
                    if (remove(kind, id)) {
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }    


    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getAllEntities(EntityKind kind) {
        List<T> entities = Lists.newArrayList();
        if (kind.withRevision) {
            // Revisioned kinds are not held in memory, so each call reads every decoded entry of
            // the kind's file and parses its value as a JSON string. Both branches parse afresh,
            // so callers get new objects on every call.
            Map<String, ?> map = SharedPreferencesManager.INSTANCE.getAllDecoded(kind.file, kind.enableEncryption, kind.enableZip);
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                entities.add((T) parseJson((String) entry.getValue(), kind.entityType));
            }
        } else {
            Map<String, String> map = cache.get(kind);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                entities.add((T) parseJson(entry.getValue(), kind.entityType));
            }
        }
        return entities;
    }


    @SuppressWarnings("unchecked")
    public <T> T getEntity(EntityKind kind, Object id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(kind);
        Preconditions.checkArgument(kind.idType == id.getClass());

        String strid = idOf(id);
        // For a non-revisioned kind, a null or empty cached string falls through to reading the
        // preference key directly, which is the path revisioned kinds always take.
        if (!kind.withRevision) {
            String value = cache.get(kind).get(strid);
            if (!Strings.isNullOrEmpty(value)) {
                return (T) parseJson(value, kind.entityType);
            }
        }

        PrefKey key = prefKeyOf(kind, strid);
        return (T) SharedPreferencesManager.INSTANCE.get(key);
    }


    /** All stored entities of the kind, as getAllEntities. */
    public <T> List<T> getAllEntitiesOfKind(EntityKind kind) {
        return getAllEntities(kind);
    }

    /** As getAllEntities. */
    public <T> List<T> getEntitiesOfKind(EntityKind kind) {
        return getAllEntities(kind);
    }

    /** As getEntity(kind, id). */
    public <T> T getEntityById(EntityKind kind, Object id) {
        return getEntity(kind, id);
    }

    /** As getEntity(id): the kind is chosen from the id's class. */
    public <T> T getCachedEntity(Object id) {
        return getEntity(id);
    }

    /** As saveEntity(kind, entity). */
    public boolean saveEntityOfKind(EntityKind kind, Object entity) {
        return saveEntity(kind, entity);
    }

    /** As remove(kind, id). */
    public boolean deleteEntityById(EntityKind kind, Object id) {
        return remove(kind, id);
    }

    public <T> T getEntity(Object id) {
        Preconditions.checkNotNull(id);
        // The lookup uses the exact id class; a ClubId resolves to CLUB rather than CLUB_BRIEF,
        // since both share that id type. An unmatched class gives null, which getEntity rejects
        // with NullPointerException.
        EntityKind key = EntityKind.fromIdType(id.getClass());
        return getEntity(key, id);
    }


    /**
     * The result keeps the order of ids but drops nulls and missing entities, so its positions
     * need not line up with ids. For example, [a, null, b] with nothing stored for b yields
     * [entityA].
     */
    public <T> List<T> getEntities(EntityKind kind, List<?> ids) {
        List<T> result = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(ids)) {
            for (Object id : ids) {
                if (id != null) {
                    T entity = getEntity(kind, id);
                    if (entity != null) {
                        result.add(entity);
                    }
                }
            }
        }
        return result;
    }


    /**
     * The kind is resolved separately for each id, so one call may mix kinds; an id of an
     * unregistered class still throws inside getEntity.
     */
    public <T> List<T> getEntities(Collection<?> ids) {
        List<T> entities = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(ids)) {
            for (Object id : ids) {
                if (id != null) {
                    T entity = getEntity(id);
                    if (entity != null) {
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }


    void loadAll() {
        // If no store has been saved yet, an empty one is started, with one revision map for each
        // revisioned kind.
        revisions = (RevisionStore) SharedPreferencesManager.INSTANCE.get(revisionsPrefs);
        if (revisions == null) {
            revisions = new RevisionStore();
        }
        for (EntityKind kind : EntityKind.values()) {
            if (kind.withRevision) {
                continue;
            }

            // Only non-revisioned kinds get an in-memory map, filled with the raw JSON strings
            // from their files; every cache.get(kind) elsewhere depends on this.
            cache.put(kind, Maps.<String, String>newHashMap());
            Map<String, ?> map = SharedPreferencesManager.INSTANCE.getAllDecoded(kind.file, kind.enableEncryption, kind.enableZip);
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String id = entry.getKey();
                String entityJson = (String) entry.getValue();
                cache.get(kind).put(id, entityJson);
            }
        }
    }


    public synchronized boolean saveEntity(EntityKind kind, Object entity) {
        Preconditions.checkNotNull(kind);
        Preconditions.checkNotNull(entity);

        String id = keyOf(entity);
        if (kind.withRevision) {
            int revision = revisions.getRevision(kind, id);
            int newRevision = ((WithRevision) entity).getRevision();
            // The entity is saved only when its revision is strictly newer, and a missing revision
            // counts as 0. With 3 stored, an incoming 4 is saved and returns true, while 3 or 2
            // writes nothing; a never-seen entity at revision 0 is not saved. saveRevision
            // persists the store before the entity is put.
            if (revision < newRevision) {
                revisions.saveRevision(kind, id, newRevision);
                PrefKey key = prefKeyOf(kind, id);
                SharedPreferencesManager.INSTANCE.put(key, entity);
                return true;
            }
        } else {
            String oldValue = cache.get(kind).get(id);

            String newValue = toJson(entity, kind.entityType);
            // On a first save oldValue is null, so this is false and the entity is written;
            // identical JSON skips the disk write and returns false.
            if (newValue.equals(oldValue)) {
                return false;
            }

            cache.get(kind).put(id, newValue);
            PrefKey key = prefKeyOf(kind, id);
            SharedPreferencesManager.INSTANCE.put(key, newValue);
            return true;
        }

        return false;
    }


    public boolean saveEntity(Object entity) {
        Preconditions.checkNotNull(entity);
        // The lookup uses the exact entity class; a subclass or an unregistered type gives null
        // and fails the null check.
        EntityKind kind = EntityKind.fromEntityType(entity.getClass());
        Preconditions.checkNotNull(kind);

        return saveEntity(kind, entity);
    }


    public synchronized boolean saveEntities(Collection<?> entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return false;
        }

        Map<EntityKind, Editor> editors = Maps.newHashMap();
        for (Object entity : entities) {
            if (entity == null) {
                continue;
            }

            // Unlike saveEntity, an entity of an unknown type is skipped quietly rather than
            // rejected.
            EntityKind kind = EntityKind.fromEntityType(entity.getClass());
            if (kind == null) {
                continue;
            }

            String id = keyOf(entity);
            if (kind.withRevision) {
                int revision = revisions.getRevision(kind, id);
                int newRevision = ((WithRevision) entity).getRevision();
                if (revision < newRevision) {
                    // Unlike saveRevision, setRevision only marks the store as changed; it is
                    // written once after the loop by commit.
                    revisions.setRevision(kind, id, newRevision);
                    PrefKey key = prefKeyOf(kind, id);
                    Editor editor = editorFor(editors, kind);
                    editor.put(key, entity);
                }
            } else {
                String oldValue = cache.get(kind).get(id);
                String newValue = toJson(entity, kind.entityType);
                if (newValue.equals(oldValue)) {
                    continue;
                }
                cache.get(kind).put(id, newValue);
                PrefKey key = prefKeyOf(kind, id);
                editorFor(editors, kind).put(key, newValue);
            }
        }

        // Each editor commits its kind's file; revisions.commit writes the store only on the first
        // pass, because it resets hasChanged. The method returns true when at least one entity was
        // written, since an editor exists only in that case.
        for (Editor editor : editors.values()) {
            editor.commit();
            revisions.commit();
        }
        return !editors.isEmpty();
    }


    /**
     * Saves with no revision comparison, overwriting even a higher stored revision: with 5 stored
     * and an entity at 2, the stored revision becomes 2 and the entity is written. The exact-class
     * lookup means a resolved kind's entity type implements WithRevision, so the revision store
     * accepts it.
     */
    public synchronized <T extends WithRevision> void saveWithRevision(T entity) {
        Preconditions.checkNotNull(entity);
        EntityKind kind = EntityKind.fromEntityType(entity.getClass());
        Preconditions.checkNotNull(kind);

        String id = keyOf(entity);
        int rvs = entity.getRevision();
        revisions.saveRevision(kind, id, rvs);

        PrefKey key = prefKeyOf(kind, id);
        SharedPreferencesManager.INSTANCE.put(key, entity);
    }



    /**
     * Each kind pairs an id class with an entity class; withRevision comes from the entity type
     * and is not passed in.
     */
    public enum EntityKind {
        ROUND(LocalRoundId.class, Round.class),
        NAME_CARD(UserId.class, NameCard.class),
        LOCAL_PLAYER(LocalPlayerId.class, LocalPlayer.class),
        GROUP(GroupId.class, Group.class),
        TOURNAMENT(TournamentId.class, Tournament.class),
        /**
         * The flags are (encryption, zip): CLUB_BRIEF is encrypted but not zipped, while CLUB and
         * SHOT are both encrypted and zipped.
         */
        CLUB_BRIEF(ClubId.class, ClubBrief2.class, true, false),
        CLUB(ClubId.class, Club2.class, true, true),
        SHOT(LocalShotId.class, Shot.class, true, true);


        private final static Map<Class<?>, EntityKind> BY_ENTITY_TYPE = Maps.newHashMap();

        private final static Map<Class<? extends BaseId>, EntityKind> BY_ID_TYPE = Maps.newHashMap();

        static {
            for (EntityKind kind : EntityKind.values()) {
                BY_ENTITY_TYPE.put(kind.entityType, kind);
                // CLUB_BRIEF and CLUB share ClubId, so CLUB, which is put later, is the one
                // BY_ID_TYPE keeps for that class.
                BY_ID_TYPE.put(kind.idType, kind);
            }
        }

        final Class<? extends BaseId> idType;
        final Class<?> entityType;
        final boolean withRevision;
        final boolean enableZip;
        final boolean enableEncryption;
        /**
         * The file name is built from the constant name, for example
         * "entityManager.entityMeta.ROUND", so renaming a constant points it at a different file.
         */
        final String file = "entityManager.entityMeta." + name();


        static EntityKind fromEntityType(Class<?> entityType) {
            return BY_ENTITY_TYPE.get(entityType);
        }


        static EntityKind fromIdType(Class<?> idType) {
            return BY_ID_TYPE.get(idType);
        }


        EntityKind(Class<? extends BaseId> idType, Class<?> entityType) {
            // The two-argument form stores without encryption or zip.
            this(idType, entityType, false, false);
        }


        EntityKind(Class<? extends BaseId> idType, Class<?> entityType, boolean enableEncryption, boolean enableZip) {
            this.idType = idType;
            this.entityType = entityType;
            this.withRevision = WithRevision.class.isAssignableFrom(entityType);
            this.enableZip = enableZip;
            this.enableEncryption = enableEncryption;
        }
    }


    /**
     * The whole store is written as one value under revisionsPrefs; the other methods reach maps
     * that loadAll or the constructor set up.
     */
    static class RevisionStore implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean hasChanged;
        private Map<EntityKind, Map<String, Integer>> allEntityRevisions = Maps.newHashMap();


        RevisionStore() {
            for (EntityKind key : EntityKind.values()) {
                if (key.withRevision) {
                    allEntityRevisions.put(key, Maps.<String, Integer>newHashMap());
                }
            }
        }


        private synchronized Map<String, Integer> revisionMap(EntityKind kind) {
            // A non-revisioned kind is rejected with IllegalArgumentException, as every public
            // method here also checks.
            Preconditions.checkArgument(kind.withRevision);
            return allEntityRevisions.get(kind);
        }


        public synchronized void clear(EntityKind kind) {
            Preconditions.checkArgument(kind.withRevision);
            allEntityRevisions.get(kind).clear();
            SharedPreferencesManager.INSTANCE.put(EntityCache.revisionsPrefs, this);
        }


        public synchronized void commit() {
            // Only setRevision sets hasChanged, so commit writes nothing after saveRevision, clear
            // or delete, which persist on their own.
            if (hasChanged) {
                SharedPreferencesManager.INSTANCE.put(EntityCache.revisionsPrefs, this);
                hasChanged = false;
            }
        }


        /**
         * The whole store is persisted only when the id was present; the method returns the
         * removed revision, or null if the id was absent.
         */
        public synchronized Integer delete(EntityKind kind, String id) {
            Preconditions.checkArgument(kind.withRevision);
            Integer deleted = allEntityRevisions.get(kind).remove(id);
            if (deleted != null) {
                SharedPreferencesManager.INSTANCE.put(EntityCache.revisionsPrefs, this);
            }
            return deleted;
        }


        public synchronized Set<String> getAllKeys(EntityKind kind) {
            Preconditions.checkArgument(kind.withRevision);
            // Returns a copy, so callers can iterate over it while the store changes.
            return Sets.newHashSet(allEntityRevisions.get(kind).keySet());
        }


        public synchronized int getRevision(EntityKind kind, String id) {
            Preconditions.checkArgument(kind.withRevision);
            Integer rvs = allEntityRevisions.get(kind).get(id);
            // An absent id reads as 0, the baseline that saveEntity compares against.
            if (rvs == null) {
                return 0;
            } else {
                return rvs.intValue();
            }
        }


        public synchronized void saveRevision(EntityKind kind, String id, int revision) {
            Preconditions.checkArgument(kind.withRevision);
            allEntityRevisions.get(kind).put(id, revision);
            // The whole store is persisted on every call.
            SharedPreferencesManager.INSTANCE.put(EntityCache.revisionsPrefs, this);
        }


        // only marks the store as changed; it is persisted by commit()
        public synchronized void setRevision(EntityKind kind, String id, Integer revision) {
            Preconditions.checkArgument(kind.withRevision);
            if (revision == null) {
                // A null revision removes the id, and hasChanged then reflects only whether this
                // call removed something.
                hasChanged = allEntityRevisions.get(kind).remove(id) != null;
            } else {
                allEntityRevisions.get(kind).put(id, revision);
                hasChanged = true;
            }
        }
    }
}
