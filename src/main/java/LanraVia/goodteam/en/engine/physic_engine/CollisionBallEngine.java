package LanraVia.goodteam.en.engine.physic_engine;

import java.util.ArrayList;

/**
 * Steps the balls (SpriteCircle) and walls (Tile) it holds. GamePlay calls, once a frame:
 * spriteRun, tileRun, collisionTile, collisionSprite, spriteUpdate, tileUpdate.
 */
public class CollisionBallEngine {
	ArrayList<SpriteCircle> sprites = new ArrayList<SpriteCircle>();
	ArrayList<Tile> tiles = new ArrayList<Tile>();

	public void addTile(Tile tile) {
		tiles.add(tile);
	}

	public void addSprite(SpriteCircle sprite) {
		sprites.add(sprite);
	}

	// moves every ball one step
	public void spriteRun() {
		for (SpriteCircle sprite : sprites)
			sprite.run();
	}

	public void tileRun() {
		for (Tile tile : tiles)
			tile.run();
	}

	// pushes every ball out of every wall it overlaps
	public void collisionTile() {
		for (Tile tile : tiles)
			for (SpriteCircle sprite : sprites)
				tile.collisionCircle(sprite);
	}

	// separates each pair of balls once
	public void collisionSprite() {
		for (int i = 0; i < sprites.size(); i++)
			for (int j = i + 1; j < sprites.size(); j++)
				sprites.get(i).collisionSprite(sprites.get(j));
	}

	// moves each ball's sprite to the ball's position
	public void spriteUpdate() {
		for (SpriteCircle sprite : sprites)
			sprite.update();
	}

	public void tileUpdate() {
		for (Tile tile : tiles)
			tile.update();
	}
}
