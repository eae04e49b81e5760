/*
 * Request carrying a list of round note changes. Each change either adds or updates a full
 * RoundNote, or deletes a note by its local id, and both kinds expose the targeted local id
 * through the shared RoundNoteMutator interface. validate hands every mutator to
 * Validator.checkAll with a predicate that runs the mutator's own validate and then returns true.
 * A failure therefore surfaces as an exception thrown from that validate, not through the
 * predicate's result.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Predicate;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundNoteId;
import com.selvoza.golf.common.bean.domain.round.RoundNote;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class UpdateRoundNotesRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;
	
	private List<RoundNoteMutator> roundNoteMutators;
	
	public UpdateRoundNotesRequestData(List<RoundNoteMutator> roundNoteMutators) {
		this.roundNoteMutators = roundNoteMutators;
	}
	
	public List<RoundNoteMutator> getRoundNoteMutators() {
		return roundNoteMutators;
	}

	@Override
	public void validate() {
		Validator.checkAll("roundNoteMutators", roundNoteMutators, new Predicate<RoundNoteMutator>() {
			@Override
			public boolean apply(RoundNoteMutator roundNoteMutator) {
				roundNoteMutator.validate();
				// Because this always returns true, a mutator can be rejected only by its validate
				// throwing.
				return true;			
			}
		});
	}
	
	/**
	 * Common type for both kinds of change, giving the local note id that each one targets.
	 */
	public static interface RoundNoteMutator extends Serializable, Validatable {
		public LocalRoundNoteId getLocalId();
	}
	
	@Since(11)
	public static class AddOrUpdateRoundNoteMutator implements RoundNoteMutator {
		private static final long serialVersionUID = 1L;
		
		private RoundNote roundNote;
		
		public AddOrUpdateRoundNoteMutator(RoundNote roundNote) {
			this.roundNote = roundNote;
		}
		
		@Override
		public LocalRoundNoteId getLocalId() {
			// Throws NullPointerException when roundNote is null, whereas validate reports that
			// case through Validator.checkNotNull first.
			return roundNote.getLocalId();
		}
		
		public RoundNote getRoundNote() {
			return roundNote;
		}

		@Override
		public void validate() {
			Validator.checkNotNull("roundNote", roundNote);
			// The note's own validate runs only once the null check has passed.
			roundNote.validate();
		}
	}
	
	@Since(11)
	public static class DeleteRoundNoteMutator implements RoundNoteMutator {
		private static final long serialVersionUID = 1L;
		
		private LocalRoundNoteId localId;
		
		public DeleteRoundNoteMutator(LocalRoundNoteId localId) {
			this.localId = localId;
		}
		
		@Override
		public LocalRoundNoteId getLocalId() {
			return localId;
		}

		@Override
		public void validate() {
			// A delete carries only the id, which must be present and non-empty.
			Validator.checkIdNotEmpty("localId", localId);
		}
	}
}
