/*
 * Holds typed references to a picture-puzzle layout's views: a root container, back and confirm
 * buttons, a PuzzleView and a RecyclerView of puzzle choices. The constructor sets each one once
 * as a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.jigsaw.puzzle.PuzzleView;

public abstract class ActivityPicPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final PuzzleView puzzleView;

  @NonNull
  public final RecyclerView puzzleList;

  /**
   * A subclass must pass the views in this exact order, since matching is by position.
   */
  public ActivityPicPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, ImageView backButton, ImageView confirmButton,
      PuzzleView puzzleView, RecyclerView puzzleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.puzzleView = puzzleView;
    this.puzzleList = puzzleList;
  }
}
