/*
 * Named tag within a category, with a sort value and a server-set delete timestamp. Equality and
 * hashing cover all five fields, so tags with the same id but a different name, sort or delete
 * time are unequal. The two-argument constructor leaves id and category null for setters to fill.
 * validate() requires only a non-empty category id and a name.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionTag implements Validatable, WithId<InstructionTagId>, Serializable {

    private static final long serialVersionUID = 1L;

    @Primary
    private InstructionTagId id;

    @NotNull
    @Index
    private InstructionTagCategoryId categoryId;

    @NotNull
    private String name;

    private int sort;

    @Server
    private long deleteTimestamp;

    /**
     * Requires an id, a category and a non-empty name; sort is unchecked, and deleteTimestamp
     * starts at 0.
     */
    public InstructionTag(InstructionTagId id, InstructionTagCategoryId categoryId, String name, int sort) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(categoryId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Leaves id and categoryId null; set both before calling equals or hashCode, since each calls
     * methods on them.
     */
    public InstructionTag(String name, int sort) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

        this.name = name;
        this.sort = sort;
    }

    /**
     * Compares exact classes rather than using instanceof, so under this method a subclass
     * instance is not equal to a plain InstructionTag. Because deleteTimestamp is included,
     * setting it changes equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        InstructionTag other = (InstructionTag) obj;
        return id.equals(other.id)
                && categoryId.equals(other.categoryId)
                && name.equals(other.name)
                && sort == other.sort
                && deleteTimestamp == other.deleteTimestamp;
    }

    public InstructionTagCategoryId getCategoryId() {
        return categoryId;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    @Override
    public InstructionTagId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Combines the fields in the same order as equals with the usual multiplier of 31, keeping the
     * hash consistent with equality.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + categoryId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + sort;
        // Folds the long into an int by XOR-ing its high and low 32 bits; a timestamp of 0
        // contributes 0.
        result = 31 * result + (int) (deleteTimestamp ^ (deleteTimestamp >>> 32));
        return result;
    }

    public void setCategoryId(InstructionTagCategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setId(InstructionTagId id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public void validate() {
        // Neither id nor sort is checked, so a tag from the two-argument constructor passes once
        // its category id and a non-empty name are set.
        Validator.checkIdNotEmpty("categoryId", categoryId);
        Validator.checkNotEmptyUntrimmed("name", name);
    }

}
